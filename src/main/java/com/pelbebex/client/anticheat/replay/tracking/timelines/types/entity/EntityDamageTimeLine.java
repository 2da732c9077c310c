/*
 * Records that an entity took damage and what hit it. The base class gets a null position and a
 * NaN look, so it writes only the world and entity id, and this class appends the attacker id
 * after them. Replaying does not move or otherwise change the damaged entity. It acts only when
 * the recorded player is the attacker. The builder turns entities into replay ids, and the factory
 * reads the fields back in the same order that toBytes writes them.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_1297;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * An entity in range took damage, with the id of what hit it (0 when nothing did). A hit by the
 * player swings the replayed player's hand.
 */
public class EntityDamageTimeLine extends EntityMoveTimeLine {
    private final int attackerId;

    protected EntityDamageTimeLine(WorldTypes world, int entityId, int attackerId) {
        // A null position and a NaN yaw make the base write no position or look and return an
        // EmptyIdentifier.
        super(TimeLineType.ENTITY_DAMAGE, world, entityId, null, Float.NaN, Float.NaN);
        this.attackerId = attackerId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        ReplayEntityTracker<ReplayPlayerEntity> playerTracker = tracker.getEntityManager().getPlayerTracker();
        // Only the damage the player dealt matters here (attacker -1, never 0 for "nothing"), and
        // silent runs and a hidden player tracker skip it.
        if (!silence && this.attackerId == PLAYER_ENTITY_ID && playerTracker.isVisible()) {
            playerTracker.getTarget().method_6104(playerTracker.getTarget().method_6058());
        }
    }

    @Override
    public ByteBuffer toBytes() {
        // The base buffer's position sits at its end after writing, so rewinding it is what makes
        // remaining() the full base length and lets put copy every byte; for example, 5 base bytes
        // plus 4 gives 9.
        ByteBuffer superBuffer = (ByteBuffer) super.toBytes().rewind();
        return ByteBuffer.allocate(superBuffer.remaining() + Integer.BYTES).put(superBuffer).putInt(this.attackerId);
    }

    public static class EntityDamageTimeLineFactory extends EntityTimeLineFactory {
        public static final EntityDamageTimeLineFactory INSTANCE = new EntityDamageTimeLineFactory();

        @Override
        public EntityDamageTimeLineBuilder getBuilder() {
            return new EntityDamageTimeLineBuilder();
        }

        @Override
        public EntityDamageTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads the world ordinal byte, the entity id, then the attacker id, matching the
            // write order.
            return new EntityDamageTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getInt());
        }
    }

    public static class EntityDamageTimeLineBuilder extends EntityTimeLineBuilder<EntityDamageTimeLineBuilder> {
        private int attackerId;

        public EntityDamageTimeLineBuilder setEntity(class_1297 entity) {
            return this.setEntityId(replayId(entity));
        }

        public EntityDamageTimeLineBuilder setAttacker(@Nullable class_1297 attacker) {
            // A null attacker becomes 0, and any player becomes -1 through replayId.
            this.attackerId = attacker == null ? 0 : replayId(attacker);
            return this;
        }

        @Override
        public EntityDamageTimeLine build() {
            return new EntityDamageTimeLine(this.world, this.entityId, this.attackerId);
        }
    }
}
