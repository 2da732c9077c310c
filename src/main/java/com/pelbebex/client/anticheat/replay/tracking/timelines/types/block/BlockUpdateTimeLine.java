/*
 * Records one block change at a world position for replay, stored as a raw block int plus one
 * packed byte whose remainder mod 2 picks PLACE or UPDATE and whose half feeds an UpdateEvent
 * setter. The builder reduces a position and state to a long and an int; toBytes appends the int
 * and byte after the superclass bytes, and the factory's getFromBytes reads them back in that
 * order. On replay, runTimeLine picks an UpdateEvent through getUpdateType, rebuilds the state
 * from the stored byte and hands it to the tracker, emitting sound and per-player packets only if
 * the tracker reports a change.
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
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_1309;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2333;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2498;
import net.minecraft.class_2620;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2750;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3612;
import net.minecraft.class_4770;
import net.minecraft.class_4969;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class BlockUpdateTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    /**
     * Kept alongside block so toBytes writes back exactly the int that was read, instead of
     * recomputing it from the state.
     */
    private final int rawBlock;
    private final class_2680 block;

    private final EventType eventType;
    private final byte stateValue;
    private final byte dataValue;

    /**
     * eventData is split in two: for example 9 gives eventType UPDATE (9 % 2 = 1) and stateValue
     * 4, while 8 gives PLACE with the same stateValue 4.
     */
    protected BlockUpdateTimeLine(WorldTypes world, long position, int block, byte eventData) {
        super(TimeLineType.BLOCK_UPDATE, world, position);
        this.rawBlock = block;
        this.block = class_2248.method_9531(block);
        this.eventType = EventType.values()[eventData % 2];
        this.stateValue = (byte) (eventData / 2);
        // The whole packed byte is kept unchanged, because serialization writes it rather than the
        // two split values.
        this.dataValue = eventData;
    }

    public class_2680 getBlock() {
        return this.block;
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_3218 world = this.getWorld().toWorld(server);
        // With both position and entity null, shouldUpdate in getUpdateType is true, so the door
        // and obsidian-update branches can match here; when no UpdateEvent matches, the recorded
        // state is used as is.
        class_2680 blockState = Optional.ofNullable(getUpdateType(
                this.getEventType(), this.getBlock(), null, null))
                .map(updateEvent -> updateEvent.setter.update(this.getStateValue(), this.getBlock()))
                .orElse(this.getBlock());

        // Sound and packets are sent only when updateBlockState reports true, so replaying an
        // unchanged state stays silent.
        if (tracker.updateBlockState(server, this.getIdentifier(), blockState)) {
            ReplayEntityTracker<ReplayPlayerEntity> playerTracker = tracker.getEntityManager().getPlayerTracker();
            if (!silence && playerTracker.isVisible()) {
                if (this.getEventType() == EventType.PLACE) {
                    playerTracker.getTarget().method_6104(playerTracker.getTarget().method_6058());

                    class_2498 blockSoundGroup = blockState.method_26231();
                    // Volume and pitch come from the state's sound group: a group with volume 1.0
                    // and pitch 1.0 plays at (1.0 + 1.0) / 2 = 1.0 volume and 0.8 pitch.
                    world.method_8396(
                            null,
                            this.getBlockPos(),
                            blockState.method_26231().method_10598(),
                            class_3419.field_15245, (blockSoundGroup.method_10597() + 1.0F) / 2.0F,
                            blockSoundGroup.method_10599() * 0.8F);
                }

                // Each player in the world gets its own packet, carrying that player's own
                // method_5628 value with this position.
                for (class_3222 serverPlayerEntity : world.method_18456()) {
                    serverPlayerEntity.field_13987.method_14364(new class_2620(
                            serverPlayerEntity.method_5628(),
                            this.getBlockPos(),
                            -1
                    ));
                }
            }
        }
    }

    @Override
    public ByteBuffer toBytes() {
        // Rewinding makes put copy the superclass bytes from their start; the buffer returned here
        // is left positioned at its end, so callers must rewind or flip it before reading.
        ByteBuffer superBuffer = (ByteBuffer) super.toBytes().rewind();

        // Size is the superclass bytes plus 4 for rawBlock and 1 for the packed byte.
        return ByteBuffer.allocate(superBuffer.remaining() + Integer.BYTES + Byte.BYTES)
                .put(superBuffer)
                .putInt(this.rawBlock)
                .put(this.getDataValue()
        );
    }

    public EventType getEventType() {
        return this.eventType;
    }

    public byte getStateValue() {
        return stateValue;
    }

    public byte getDataValue() {
        return dataValue;
    }

    public static class BlockUpdateTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {

        public static final BlockUpdateTimeLineFactory INSTANCE = new BlockUpdateTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[] {
                    TimeLineType.BLOCK_BREAK,
                    TimeLineType.BLOCK_UPDATE,
                    TimeLineType.BLOCK_REMOVE
            };
        }

        @Override
        public BlockUpdateTimeLineBuilder getBuilder() {
            return new BlockUpdateTimeLineBuilder();
        }

        @Override
        public BlockUpdateTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the reads happen as world index byte,
            // long position, int block, data byte, which must match the layout that toBytes
            // produces.
            return new BlockUpdateTimeLine(
                    WorldTypes.values()[buffer.get()],
                    buffer.getLong(),
                    buffer.getInt(),
                    buffer.get()
            );
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, WorldPosIIdentifier param) {
            // Restore the cached block state for this position, if one was recorded
            if (tracker.blockStateCache.containsKey(param)) {
                tracker.updateBlockState(server, param, tracker.blockStateCache.get(param), false);
            }
        }
    }

    public static class BlockUpdateTimeLineBuilder implements TimeLineBuilder {

        /**
         * Unset fields stay at null or 0, and build passes them on without checking.
         */
        private WorldTypes world;
        private long position;
        private int block;
        private byte dataValue;

        public BlockUpdateTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockUpdateTimeLineBuilder setPosition(class_2338 position) {
            this.position = position.method_10063();
            return this;
        }

        public BlockUpdateTimeLineBuilder setBlock(class_2680 block) {
            this.block = class_2248.method_9507(block);
            return this;
        }

        /**
         * Expects the packed byte that the constructor splits, the layout that UpdateEvent.getByte
         * produces.
         */
        public BlockUpdateTimeLineBuilder setDataValue(byte dataValue) {
            this.dataValue = dataValue;
            return this;
        }

        @Override
        public BlockUpdateTimeLine build() {
            return new BlockUpdateTimeLine(this.world, this.position, this.block, this.dataValue);
        }
    }

    public enum EventType {
        PLACE,
        UPDATE
    }

    public enum UpdateEvent {

        /**
         * The getter always stores 0; the setter ignores the value and keeps the current state
         * when its block is field_10316, otherwise it returns the default state of field_10036.
         */
        FIRE(
                (state) -> (byte) 0,
                (value, state) -> state.method_26204() == class_2246.field_10316 ? state : class_2246.field_10036.method_9564()
        ),
        /**
         * The bed byte packs the field_9967 ordinal into the remainder mod 2 and the method_10161
         * value into the half: a value of 5 decodes to index 1 and method_10139(2).
         */
        BED_UPDATE(
                (state) -> (byte) (state.method_11654(class_2244.field_9967).ordinal() + state.method_11654(class_2244.field_11177).method_10161() * 2),
                (value, state) -> class_2246.field_10120.method_9564()
                        .method_11657(class_2244.field_9967, class_2742.values()[value % 2])
                        .method_11657(class_2244.field_11177, class_2350.method_10139(value / 2))
        ),
        /**
         * The door byte is a sum of weighted parts: facing from method_10161, plus 4 times the
         * hinge ordinal, plus 8 times the half ordinal, plus 16 when field_10945 is true.
         */
        DOOR_UPDATE(
                (state) -> (byte) (state.method_11654(class_2323.field_10938).method_10161()
                        + state.method_11654(class_2323.field_10941).ordinal() * 4
                        + state.method_11654(class_2323.field_10946).ordinal() * 8
                        + (state.method_11654(class_2323.field_10945) ? 16 : 0)
                ),
                (value, state) -> {
                    // Decoding subtracts the largest weights first: 21 sets field_10945 to true
                    // and leaves 5, which is below 8 so the half becomes field_12609, then 5 >= 4
                    // gives hinge field_12586 and leaves 1 for method_10139.
                    int intValue = value;
                    // The default state of field_10149 is used only when no current state is
                    // given; runTimeLine always passes the recorded state, so its other properties
                    // carry over.
                    class_2680 result = state == null ? class_2246.field_10149.method_9564() : state;

                    // OPEN
                    result = result.method_11657(class_2323.field_10945, intValue >= 16);
                    if (intValue >= 16) intValue -= 16;

                    // HALF
                    result = result.method_11657(class_2323.field_10946, intValue >= 8 ? class_2756.field_12607 : class_2756.field_12609);
                    if (intValue >= 8) intValue -= 8;

                    // DOOR_HINGE
                    result = result.method_11657(class_2323.field_10941, intValue >= 4 ? class_2750.field_12586 : class_2750.field_12588);
                    if (intValue >= 4) intValue -= 4;

                    // FACING
                    return result.method_11657(class_2323.field_10938, class_2350.method_10139(intValue));
                }
        ),
        END_PORTAL_FRAME(
                (state) -> (byte) (state.method_11654(class_2333.field_10958) ? 1 : 0),
                (value, state) -> class_2246.field_10398.method_9564().method_11657(class_2333.field_10958, value != 0)
        ),
        END_PORTAL(
                (state) -> (byte) 0,
                (value, state) -> class_2246.field_10027.method_9564()
        ),
        /**
         * The stored byte is widened to an int for the field_23153 property, the reverse of the
         * getter's byteValue.
         */
        RESPAWN_ANCHOR_UPDATE(
                (state) -> state.method_11654(class_4969.field_23153).byteValue(),
                (value, state) -> class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, value.intValue())
        ),
        AIR(
                (state) -> (byte) 0,
                (value, state) -> class_2246.field_10124.method_9564()
        ),
        OBSIDIAN(
                (state) -> (byte) 0,
                (value, state) -> class_2246.field_10540.method_9564()
        ),
        /**
         * The getter stores 0 for field_10382 and 1 for any other fluid block; the setter maps 0
         * back to field_15910 and any other value to field_15908.
         */
        FLUID(
                (state) -> (byte) (state.method_26204() == class_2246.field_10382 ? 0 : 1),
                (value, state) -> value == 0 ? class_3612.field_15910.method_15785().method_15759() : class_3612.field_15908.method_15785().method_15759()
        );

        private final Function<class_2680, Byte> getter;
        private final StateUpdater setter;

        UpdateEvent(Function<class_2680, Byte> getter, StateUpdater setter) {
            this.getter = getter;
            this.setter = setter;
        }

        /**
         * Inverse of the constructor's split: getter 5 with UPDATE (ordinal 1) gives 11, which
         * splits back into UPDATE and 5; the round trip holds only while the getter result times 2
         * plus 1 stays within 127.
         */
        public byte getByte(EventType eventType, class_2680 blockState) {
            return (byte) (this.getter.apply(blockState) * 2 + eventType.ordinal());
        }

        private interface StateUpdater {
            class_2680 update(Byte value, class_2680 currentState);
        }
    }

    @Nullable
    public static UpdateEvent getUpdateType(EventType eventType, class_2680 state, @Nullable class_2338 blockPos, @Nullable class_1309 entity) {
        // True when both position and entity are null, or when both are given and the entity's
        // method_24515 position passes method_19771 with 32; false when exactly one of them is
        // null.
        Supplier<Boolean> shouldUpdate = () -> entity == null && blockPos == null || entity != null && blockPos != null && entity.method_24515().method_19771(blockPos, 32);

        // Branches are checked in order and the first match wins; beds match for either event
        // type, and doors match whenever shouldUpdate holds.
        if (state.method_26204() == class_2246.field_10124 && eventType == EventType.UPDATE) {
            return UpdateEvent.AIR;
        }

        else if (state.method_26204() instanceof class_4770 && eventType == EventType.UPDATE) {
            return UpdateEvent.FIRE;
        }

        else if (state.method_26204() == class_2246.field_10027 && eventType == EventType.UPDATE) {
            return UpdateEvent.END_PORTAL;
        }

        else if (state.method_26204() == class_2246.field_10398 && eventType == EventType.UPDATE) {
            return UpdateEvent.END_PORTAL_FRAME;
        }

        else if (state.method_26204() == class_2246.field_23152 && eventType == EventType.UPDATE) {
            return UpdateEvent.RESPAWN_ANCHOR_UPDATE;
        }

        else if (state.method_26204() instanceof class_2244) {
            return UpdateEvent.BED_UPDATE;
        }

        else if (state.method_26204() instanceof class_2323 && shouldUpdate.get()) {
            return UpdateEvent.DOOR_UPDATE;
        }

        else if (state.method_26204() instanceof class_2404 && eventType == EventType.PLACE) {
            return UpdateEvent.FLUID;
        }

        else if (state.method_26204() == class_2246.field_10540 && eventType == EventType.PLACE) {
            return UpdateEvent.OBSIDIAN;
        }

        else if (state.method_26204() == class_2246.field_10540 && eventType == EventType.UPDATE && shouldUpdate.get()) {
            return UpdateEvent.OBSIDIAN;
        }

        else {
            // A null result tells runTimeLine to apply the recorded state without any setter.
            return null;
        }
    }
}
