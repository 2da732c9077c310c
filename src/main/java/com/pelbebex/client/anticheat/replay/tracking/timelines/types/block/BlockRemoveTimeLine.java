/*
 * Records a block turning to air at one position in one world, and undoes that when a replay goes
 * back. The builder packs the block position into a long, and PositionITimeLine.toBytes writes the
 * world byte followed by that long. The factory reads both back in the same order. When seeking
 * back, the last earlier timeline of any of the three block types at the same identifier gives the
 * state to return to. If there is none, defaultExecute puts back the state cached in the tracker.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.block;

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
import net.minecraft.server.MinecraftServer;

/**
 * Replays a block that disappeared without the player breaking it (explosions, filled buckets,
 * burnt-out fire, used beds and anchors): it just becomes air.
 */
public class BlockRemoveTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    protected BlockRemoveTimeLine(WorldTypes world, long position) {
        super(TimeLineType.BLOCK_REMOVE, world, position);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // The silence flag is not used, so a seek and a normal run change the block in the same
        // way.
        tracker.updateBlockState(server, this.getIdentifier(), class_2246.field_10124.method_9564());
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    public static class BlockRemoveTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {
        public static final BlockRemoveTimeLineFactory INSTANCE = new BlockRemoveTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // All three block types set the block at one position, so whichever of them came last
            // before the seek point holds the state to go back to.
            return new TimeLineType[]{TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_REMOVE};
        }

        @Override
        public BlockRemoveTimeLineBuilder getBuilder() {
            return new BlockRemoveTimeLineBuilder();
        }

        @Override
        public BlockRemoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the world byte is read before the long,
            // matching toBytes. A byte outside the WorldTypes range throws
            // ArrayIndexOutOfBoundsException.
            return new BlockRemoveTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier param) {
            // If the tracker cached no state for this position, nothing is restored and the block
            // stays as the replay left it. Unlike runTimeLine, this calls the four-argument
            // updateBlockState with false.
            if (tracker.blockStateCache.containsKey(param)) {
                tracker.updateBlockState(server, param, tracker.blockStateCache.get(param), false);
            }
        }
    }

    public static class BlockRemoveTimeLineBuilder implements TimeLineBuilder {
        private WorldTypes world;
        private long position;

        /**
         * setWorld must be called before build, because toBytes reads the world's ordinal.
         */
        public BlockRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockRemoveTimeLineBuilder setPosition(class_2338 position) {
            // method_10063 packs the position into a long, and getBlockPos unpacks it with
            // method_10092.
            this.position = position.method_10063();
            return this;
        }

        @Override
        public BlockRemoveTimeLine build() {
            return new BlockRemoveTimeLine(this.world, this.position);
        }
    }
}
