/*
 * Extends the entity move timeline with the registry id of the entity's type, kept as a string. In
 * a replay it first registers a ReplayEntityTracker under the entity id, then lets the move
 * timeline place the entity. The bytes are the move fields followed by the length-prefixed string.
 * getFromBytes reads the world byte, int id, position, yaw, pitch and then the string, in that
 * order. Inversion and default handling come from EntityTimeLineFactory.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

/**
 * An entity came into the recording range: its type id, position and look. Replaying it starts
 * showing a stand-in of that type.
 */
public class EntityAddTimeLine extends EntityMoveTimeLine {
    private final String entityType;

    protected EntityAddTimeLine(WorldTypes world, int entityId, class_1160 position, float yaw, float pitch, String entityType) {
        super(TimeLineType.ENTITY_ADD, world, entityId, position, yaw, pitch);
        this.entityType = entityType;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // The stored string is parsed back into an identifier and looked up in the entity type
        // registry. The type's method_5883 becomes the factory that the tracker is given.
        class_1299<?> type = class_2378.field_11145.method_10223(new class_2960(this.entityType));
        tracker.getEntityManager().add(this.getEntityId(), new ReplayEntityTracker<>(type::method_5883, Integer.MAX_VALUE));
        // The tracker entry is added before super.runTimeLine moves the entity with the same id.
        super.runTimeLine(tracker, server, silence);
    }

    @Override
    public ByteBuffer toBytes() {
        // The buffer is rewound because toBytes leaves its position at the end; remaining then
        // counts every byte the move timeline wrote.
        ByteBuffer superBuffer = (ByteBuffer) super.toBytes().rewind();
        byte[] type = stringBytes(this.entityType);
        // The string comes after the move fields, so getFromBytes has to read it last.
        return ByteBuffer.allocate(superBuffer.remaining() + type.length).put(superBuffer).put(type);
    }

    public static class EntityAddTimeLineFactory extends EntityTimeLineFactory {
        public static final EntityAddTimeLineFactory INSTANCE = new EntityAddTimeLineFactory();

        @Override
        public EntityAddTimeLineBuilder getBuilder() {
            return new EntityAddTimeLineBuilder();
        }

        @Override
        public EntityAddTimeLine getFromBytes(ByteBuffer buffer) {
            // Left-to-right evaluation of these arguments keeps the reads in the order toBytes
            // wrote them, with getString consuming the short length and then the UTF-8 bytes.
            return new EntityAddTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), getPosition(buffer), buffer.getFloat(), buffer.getFloat(), getString(buffer));
        }
    }

    public static class EntityAddTimeLineBuilder extends EntityTimeLineBuilder<EntityAddTimeLineBuilder> {
        private String entityType;

        public EntityAddTimeLineBuilder setData(class_1309 entity) {
            // Stores the registry id of the entity's type in the string form that runTimeLine
            // parses back. Position and look come from the inherited setters.
            this.entityType = class_2378.field_11145.method_10221(entity.method_5864()).toString();
            return this;
        }

        @Override
        public EntityAddTimeLine build() {
            return new EntityAddTimeLine(this.world, this.entityId, this.position, this.yaw, this.pitch, this.entityType);
        }
    }
}
