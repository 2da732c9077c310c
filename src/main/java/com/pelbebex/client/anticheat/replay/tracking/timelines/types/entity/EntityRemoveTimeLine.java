/*
 * Records an entity leaving the range or dying. The base writes the world and entity id, and this
 * class adds one flag byte for death. Replaying removes the entity's tracker from the entity
 * manager by id and does not call the base move.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * An entity left the recording range, or died in it; either way its stand-in goes away.
 */
public class EntityRemoveTimeLine extends EntityMoveTimeLine {
    private final boolean death;

    protected EntityRemoveTimeLine(WorldTypes world, int entityId, boolean death) {
        // No position or look is carried, so the base writes 5 bytes and the flag byte brings the
        // total to 6.
        super(TimeLineType.ENTITY_REMOVE, world, entityId, null, Float.NaN, Float.NaN);
        this.death = death;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // Removes by id only, with no check on the world or the death flag.
        tracker.getEntityManager().remove(this.getEntityId());
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer superBuffer = (ByteBuffer) super.toBytes().rewind();
        // Rewinding the base buffer lets put copy all 5 base bytes before the flag is appended as
        // 1 or 0.
        return ByteBuffer.allocate(superBuffer.remaining() + Byte.BYTES).put(superBuffer).put((byte) (this.death ? 1 : 0));
    }

    public static class EntityRemoveTimeLineFactory extends EntityTimeLineFactory {
        public static final EntityRemoveTimeLineFactory INSTANCE = new EntityRemoveTimeLineFactory();

        @Override
        public EntityRemoveTimeLineBuilder getBuilder() {
            return new EntityRemoveTimeLineBuilder();
        }

        @Override
        public EntityRemoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Any nonzero flag byte reads as a death.
            return new EntityRemoveTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.get() != 0);
        }
    }

    public static class EntityRemoveTimeLineBuilder extends EntityTimeLineBuilder<EntityRemoveTimeLineBuilder> {
        private boolean death;

        public EntityRemoveTimeLineBuilder setDeath(boolean death) {
            this.death = death;
            return this;
        }

        @Override
        public EntityRemoveTimeLine build() {
            return new EntityRemoveTimeLine(this.world, this.entityId, this.death);
        }
    }
}
