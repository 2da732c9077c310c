/*
 * Replays one block being broken at a packed position in one world, as a timeline entry of an
 * opponent replay. The factory singleton reads entries from bytes as a world ordinal byte followed
 * by a long position. The builder creates entries from a world and a block position. When an entry
 * runs, it first stores the block's current state in the tracker's blockStateCache under a
 * world-and-position identifier. The factory's defaultExecute writes that cached state back when
 * one exists.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.block;

import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.PositionITimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2620;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BlockBreakTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    // - Constructor - //
    protected BlockBreakTimeLine(WorldTypes world, long position) {
        super(TimeLineType.BLOCK_BREAK, world, position);
    }

    // - Runner - //
    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_3218 world = this.getWorld().toWorld(server);
        // The block is only changed when method_22340 accepts the position. Otherwise the tracker
        // records the position as holding the state returned by
        // class_2246.field_10124.method_9564().
        if (world.method_22340(getBlockPos())) {

            // putIfAbsent keeps the first state recorded for this identifier, so several breaks
            // replayed at the same spot still restore the state from before the first one.
            tracker.blockStateCache.putIfAbsent(this.getIdentifier(), world.method_8320(this.getBlockPos()));

            ReplayEntityTracker<ReplayPlayerEntity> playerTracker = tracker.getEntityManager().getPlayerTracker();
            // A silenced run, or a run whose player tracker is not visible, only calls
            // method_8650. Otherwise method_22352 runs and the replayed player swings.
            if (silence || !playerTracker.isVisible()) world.method_8650(getBlockPos(), false);
            else {
                world.method_22352(this.getBlockPos(), false);

                // Swing the replayed player's active hand and clear the break progress for every player
                playerTracker.getTarget().method_6104(playerTracker.getTarget().method_6058());
                for (class_3222 serverPlayerEntity : this.getWorld().toWorld(server).method_18456()) {
                    serverPlayerEntity.field_13987.method_14364(new class_2620(serverPlayerEntity.method_5628(), getBlockPos(), -1));
                }
            }
        } else {
            tracker.updateBlockState(server, this.getIdentifier(), class_2246.field_10124.method_9564());
        }
    }

    // - Timeline Settings - //
    @Override
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        // Nothing is appended here, and getFromBytes reads back only a world ordinal byte and a
        // long position, so the superclass output must match that layout.
        return super.toBytes();
    }

    // - Factory - //
    public static class BlockBreakTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {
        public static final BlockBreakTimeLineFactory INSTANCE = new BlockBreakTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // The list includes BLOCK_BREAK, this timeline's own type, alongside BLOCK_UPDATE and
            // BLOCK_REMOVE.
            return new TimeLineType[]{TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_REMOVE};
        }

        @Override
        public BlockBreakTimeLineBuilder getBuilder() {
            return new BlockBreakTimeLineBuilder();
        }

        // - Parser - //
        @Override
        public BlockBreakTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates the arguments left to right, so the world byte is read before the
            // long. An ordinal outside WorldTypes.values(), including a negative byte, throws
            // ArrayIndexOutOfBoundsException.
            return new BlockBreakTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier param) {
            // Nothing is restored when no state was cached for this position, as happens when
            // runTimeLine only took the branch where method_22340 failed.
            if (tracker.blockStateCache.containsKey(param)) {
                tracker.updateBlockState(server, param, tracker.blockStateCache.get(param), false);
            }
        }
    }

    // - Builder - //
    public static class BlockBreakTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world;
        /**
         * Holds the long packed by method_10063. If the setters are not called before build,
         * position stays 0 and world stays null.
         */
        private long position;

        /* Settings */

        public BlockBreakTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockBreakTimeLineBuilder setPosition(class_2338 position) {
            this.position = position.method_10063();
            return this;
        }

        @Override
        public BlockBreakTimeLine build() {
            return new BlockBreakTimeLine(world, position);
        }
    }
}
