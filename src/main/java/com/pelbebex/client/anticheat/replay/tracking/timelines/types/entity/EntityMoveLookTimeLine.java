/*
 * Records a turn that has no movement: the base gets a null position, so it writes only the world,
 * the entity id, the yaw and the pitch, 13 bytes in all. Replay uses the base move, and the
 * identifier is an EmptyIdentifier.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

/**
 * An entity turned without moving: only its yaw and pitch are kept.
 */
public class EntityMoveLookTimeLine extends EntityMoveTimeLine {

    protected EntityMoveLookTimeLine(WorldTypes world, int entityId, float yaw, float pitch) {
        super(TimeLineType.ENTITY_MOVE_LOOK, world, entityId, null, yaw, pitch);
    }

    public static class EntityMoveLookTimeLineFactory extends EntityTimeLineFactory {
        public static final EntityMoveLookTimeLineFactory INSTANCE = new EntityMoveLookTimeLineFactory();

        @Override
        public EntityMoveLookTimeLineBuilder getBuilder() {
            return new EntityMoveLookTimeLineBuilder();
        }

        @Override
        public EntityMoveLookTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads the byte, int, float and float in the base's write order. The reader always
            // expects the two look floats, so yaw must not be NaN when this type is built.
            return new EntityMoveLookTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getFloat(), buffer.getFloat());
        }
    }

    public static class EntityMoveLookTimeLineBuilder extends EntityTimeLineBuilder<EntityMoveLookTimeLineBuilder> {
        @Override
        public EntityMoveLookTimeLine build() {
            // Any position set on this builder is dropped, so that only the look is kept.
            return new EntityMoveLookTimeLine(this.world, this.entityId, this.yaw, this.pitch);
        }
    }
}
