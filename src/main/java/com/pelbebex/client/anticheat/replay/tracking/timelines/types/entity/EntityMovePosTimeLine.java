/*
 * Records a move that has no turn: the base gets a NaN yaw, so it writes the world, the entity id
 * and x, y and z, 17 bytes in all. The identifier is a WorldPosFIdentifier of the world and
 * position, and replay uses the base move.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;

/**
 * An entity moved without turning: only its position is kept.
 */
public class EntityMovePosTimeLine extends EntityMoveTimeLine {

    protected EntityMovePosTimeLine(WorldTypes world, int entityId, class_1160 position) {
        super(TimeLineType.ENTITY_MOVE_POS, world, entityId, position, Float.NaN, Float.NaN);
    }

    public static class EntityMovePosTimeLineFactory extends EntityTimeLineFactory {
        public static final EntityMovePosTimeLineFactory INSTANCE = new EntityMovePosTimeLineFactory();

        @Override
        public EntityMovePosTimeLineBuilder getBuilder() {
            return new EntityMovePosTimeLineBuilder();
        }

        @Override
        public EntityMovePosTimeLine getFromBytes(ByteBuffer buffer) {
            // getPosition reads three floats, x then y then z, after the world byte and entity id.
            // The position must therefore be non-null when this type is built.
            return new EntityMovePosTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), getPosition(buffer));
        }
    }

    public static class EntityMovePosTimeLineBuilder extends EntityTimeLineBuilder<EntityMovePosTimeLineBuilder> {
        @Override
        public EntityMovePosTimeLine build() {
            // Yaw and pitch set on this builder are dropped, which leaves the NaN look.
            return new EntityMovePosTimeLine(this.world, this.entityId, this.position);
        }
    }
}
