package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.EmptyIdentifier;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.Identifier;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.WorldPosFIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * An entity's new position and look. It is also the base of the other entity timelines, which
 * share its world, entity id and optional position and look.
 */
public class EntityMoveTimeLine extends TimeLine<Identifier> {
    /**
     * Stands for the recorded player, whose own entity id means nothing in another game.
     */
    public static final int PLAYER_ENTITY_ID = -1;

    private final WorldTypes world;
    private final int entityId;
    /**
     * Null for types that carry no position, and yaw is NaN for types that carry no look; neither
     * is written then.
     */
    @Nullable private final class_1160 position;
    private final float yaw;
    private final float pitch;

    protected EntityMoveTimeLine(TimeLineType type, WorldTypes world, int entityId, @Nullable class_1160 position, float yaw, float pitch) {
        super(type);
        this.world = world;
        this.entityId = entityId;
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public WorldTypes getWorld() {
        return this.world;
    }

    public int getEntityId() {
        return this.entityId;
    }

    @Nullable
    public class_1160 getPosition() {
        return this.position;
    }

    @Override
    public Identifier getIdentifier() {
        // Every timeline without a position gets an EmptyIdentifier.
        return this.position == null ? new EmptyIdentifier() : new WorldPosFIdentifier(this.world, this.position);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // An entity that was never added (it came into range before the recording began) is not
        // shown.
        ReplayEntityTracker<?> entity = tracker.getEntityManager().get(this.entityId);
        if (entity != null) entity.move(this.world, this.position, this.yaw, this.pitch);
    }

    @Override
    public boolean isPlayerTimeLine() {
        // replayId maps every player entity to PLAYER_ENTITY_ID, so this holds for any recorded
        // player.
        return this.entityId == PLAYER_ENTITY_ID;
    }

    /**
     * World ordinal and entity id, then the position and the yaw and pitch when the type carries
     * them.
     */
    @Override
    public ByteBuffer toBytes() {
        // The world ordinal must fit in one byte. With position and look this is 1 + 4 + 12 + 8 =
        // 25 bytes. The buffer is returned unflipped, with its position at the end, so subclasses
        // rewind it before copying.
        ByteBuffer buffer = ByteBuffer.allocate(Byte.BYTES + Integer.BYTES
                        + (this.position == null ? 0 : 3 * Float.BYTES) + (Float.isNaN(this.yaw) ? 0 : 2 * Float.BYTES))
                .put((byte) this.world.ordinal())
                .putInt(this.entityId);
        // The three components go out in this order, which is the order getPosition reads them
        // back.
        if (this.position != null) buffer.putFloat(this.position.method_4943()).putFloat(this.position.method_4945()).putFloat(this.position.method_4947());
        // Pitch is written only together with yaw, so a NaN pitch with a real yaw is still
        // written.
        if (!Float.isNaN(this.yaw)) buffer.putFloat(this.yaw).putFloat(this.pitch);
        return buffer;
    }

    /**
     * Entity timelines are not undone one by one: a replay moving back in time rebuilds its
     * entities by running them again from the start.
     */
    public abstract static class EntityTimeLineFactory implements TimeLineFactorySingleton<Identifier> {
        @Override
        public TimeLineType[] getInvertedTypes() {
            // An empty array: no timeline type undoes these.
            return new TimeLineType[0];
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, Identifier param) {
        }

        protected static class_1160 getPosition(ByteBuffer buffer) {
            // Three floats in the order toBytes writes a position; the velocity of item entities
            // is read the same way.
            return new class_1160(buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }
    }

    public static class EntityMoveTimeLineFactory extends EntityTimeLineFactory {
        public static final EntityMoveTimeLineFactory INSTANCE = new EntityMoveTimeLineFactory();

        @Override
        public EntityMoveTimeLineBuilder getBuilder() {
            return new EntityMoveTimeLineBuilder();
        }

        @Override
        public EntityMoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Position and look are always read here, so an ENTITY_MOVE must have been built with
            // a position and a non-NaN yaw.
            return new EntityMoveTimeLine(TimeLineType.ENTITY_MOVE, WorldTypes.values()[buffer.get()], buffer.getInt(), getPosition(buffer), buffer.getFloat(), buffer.getFloat());
        }
    }

    /**
     * The setters shared by the entity builders; B is the concrete builder, so a chain keeps its
     * own setters after these.
     */
    @SuppressWarnings("unchecked")
    public abstract static class EntityTimeLineBuilder<B extends EntityTimeLineBuilder<B>> implements TimeLineBuilder {
        protected WorldTypes world;
        protected int entityId;
        /**
         * Unset fields stay at Java defaults: world and position null, entityId 0, yaw and pitch
         * 0.
         */
        protected class_1160 position;
        protected float yaw;
        protected float pitch;

        public B setWorld(WorldTypes world) {
            this.world = world;
            // The unchecked cast holds as long as each concrete builder names itself as B.
            return (B) this;
        }

        public B setEntityId(int entityId) {
            this.entityId = entityId;
            return (B) this;
        }

        public B setPosition(class_1160 position) {
            this.position = position;
            return (B) this;
        }

        public B setYaw(float yaw) {
            this.yaw = yaw;
            return (B) this;
        }

        public B setPitch(float pitch) {
            this.pitch = pitch;
            return (B) this;
        }

        /**
         * Players are recorded under PLAYER_ENTITY_ID, every other entity under its own id.
         */
        protected static int replayId(class_1297 entity) {
            // All players share one id here, so two players cannot be told apart in a recording.
            return entity instanceof class_1657 ? PLAYER_ENTITY_ID : entity.method_5628();
        }
    }

    public static class EntityMoveTimeLineBuilder extends EntityTimeLineBuilder<EntityMoveTimeLineBuilder> {
        @Override
        public EntityMoveTimeLine build() {
            return new EntityMoveTimeLine(TimeLineType.ENTITY_MOVE, this.world, this.entityId, this.position, this.yaw, this.pitch);
        }
    }
}
