/*
 * Records an item entity spawning. The base keeps the full position and look, and this class adds
 * the velocity and the item's registry id as text. Replaying looks up the item, adds a
 * ReplayEntityTracker under the entity id, and then lets the base move that tracker to the
 * recorded place and look. The tracker holds a function that builds a client item entity at the
 * recorded position with the recorded velocity. It also holds an end tick that is 40 ticks after
 * the current one. The bytes are the base's 25 (1 + 4 + 12 + 8), then 12 for velocity, then the
 * item string.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile;

import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.VelocityPosFIdentifier;
import com.pelbebex.client.utils.ClientUtils;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

/**
 * An item entity that spawned near the player, with its velocity and item id. Replaying it throws
 * a client-side copy of the item, which is taken away again after ITEM_LIFETIME_TICKS since
 * pickups are not recorded.
 */
public class ItemEntityTimeLine extends EntityMoveTimeLine {
    /**
     * Counted in the tracker's ticks from the tick at which this timeline runs, so a run at tick
     * 100 gives an end tick of 140.
     */
    private static final int ITEM_LIFETIME_TICKS = 40;

    private final class_1160 velocity;
    private final String item;

    protected ItemEntityTimeLine(WorldTypes world, int entityId, class_1160 position, float yaw, float pitch, class_1160 velocity, String item) {
        super(TimeLineType.ITEM_ENTITY, world, entityId, position, yaw, pitch);
        this.velocity = velocity;
        this.item = item;
    }

    @Override
    public VelocityPosFIdentifier getIdentifier() {
        // Unlike the base, the identifier includes the velocity alongside the world and position.
        return new VelocityPosFIdentifier(this.getPosition(), this.getWorld(), this.velocity);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // The stored text is parsed back into a registry id and resolved to the item through the
        // same registry that setItem read it from.
        class_1792 itemType = class_2378.field_11142.method_10223(new class_2960(this.item));
        // The entity is built inside the function from whatever world it is given, and the item
        // stack holds one of the looked-up item.
        tracker.getEntityManager().add(this.getEntityId(), new ReplayEntityTracker<>(world -> {
            class_1542 itemEntity = new class_1542(world, this.getPosition().method_4943(), this.getPosition().method_4945(), this.getPosition().method_4947(), new class_1799(itemType));
            itemEntity.method_18799(new class_243(this.velocity.method_4943(), this.velocity.method_4945(), this.velocity.method_4947()));
            return itemEntity;
        }, tracker.getCurrentTicks() + ITEM_LIFETIME_TICKS));
        // This must run after add: the base looks the entity up by id and skips it when it is
        // absent, so the new item would otherwise never be moved.
        super.runTimeLine(tracker, server, silence);
    }

    @Override
    public ByteBuffer toBytes() {
        // Rewind so that the whole 25-byte base buffer is copied.
        ByteBuffer superBuffer = (ByteBuffer) super.toBytes().rewind();
        // The string goes last because its length varies, and getString in the factory reads it
        // back in the same form.
        byte[] itemBytes = stringBytes(this.item);
        return ByteBuffer.allocate(superBuffer.remaining() + 3 * Float.BYTES + itemBytes.length)
                .put(superBuffer)
                .putFloat(this.velocity.method_4943()).putFloat(this.velocity.method_4945()).putFloat(this.velocity.method_4947())
                .put(itemBytes);
    }

    public static class ItemEntityTimeLineFactory extends EntityTimeLineFactory {
        public static final ItemEntityTimeLineFactory INSTANCE = new ItemEntityTimeLineFactory();

        @Override
        public ItemEntityTimeLineBuilder getBuilder() {
            return new ItemEntityTimeLineBuilder();
        }

        @Override
        public ItemEntityTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads the world, the id, the position, the yaw and pitch, the velocity and the item,
            // in the order they were written. The velocity reuses getPosition because it is also
            // three floats. Because the reader always expects a position and a look, the builder
            // needs a position and a non-NaN yaw.
            return new ItemEntityTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), getPosition(buffer), buffer.getFloat(), buffer.getFloat(), getPosition(buffer), getString(buffer));
        }
    }

    public static class ItemEntityTimeLineBuilder extends EntityTimeLineBuilder<ItemEntityTimeLineBuilder> {
        private class_1160 velocity;
        private String item;

        public ItemEntityTimeLineBuilder setVelocity(class_243 velocity) {
            // Kept as a float vector, the same form that toBytes writes.
            this.velocity = ClientUtils.vec3dToVector3f(velocity);
            return this;
        }

        public ItemEntityTimeLineBuilder setItem(class_1792 item) {
            // Stores the item's registry id as text, which runTimeLine resolves back into an item.
            this.item = class_2378.field_11142.method_10221(item).toString();
            return this;
        }

        @Override
        public ItemEntityTimeLine build() {
            return new ItemEntityTimeLine(this.world, this.entityId, this.position, this.yaw, this.pitch, this.velocity, this.item);
        }
    }
}
