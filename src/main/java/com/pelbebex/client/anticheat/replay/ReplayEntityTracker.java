package com.pelbebex.client.anticheat.replay;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.function.Function;

import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

/**
 * Where one replayed entity is, and the client-side stand-in that shows it. Timelines change the
 * recorded state from the server thread; sync puts the stand-in in step on the client thread.
 */
public class ReplayEntityTracker<T extends class_1297> {
    private final Function<class_638, T> factory;
    /**
     * The entity counts as expired from this tick on (tick >= expireTick).
     */
    private final int expireTick;

    /**
     * Null until the first sync shows the entity.
     */
    private T target = null;
    private boolean visible = false;
    /**
     * True once a position has been recorded since creation or the last reset. Until then nothing
     * is shown.
     */
    private boolean placed = false;

    private WorldTypes world = WorldTypes.OVERWORLD;
    private double x, y, z;
    private float yaw, pitch;

    /**
     * @param factory    creates the stand-in in a client world
     * @param expireTick the replay tick after which the entity is dropped
     */
    public ReplayEntityTracker(Function<class_638, T> factory, int expireTick) {
        this.factory = factory;
        this.expireTick = expireTick;
    }

    /**
     * The current stand-in, or the last one once hidden; only meaningful while isVisible.
     */
    public T getTarget() {
        return this.target;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isExpired(int tick) {
        return tick >= this.expireTick;
    }

    /**
     * A null position or a NaN yaw keeps the previous one. The entity is shown from its first
     * position on.
     */
    public void move(WorldTypes world, @Nullable class_1160 position, float yaw, float pitch) {
        // The world is always updated, even when the position is kept.
        this.world = world;
        if (position != null) {
            this.x = position.method_4943();
            this.y = position.method_4945();
            this.z = position.method_4947();
            this.placed = true;
        }
        // Pitch is only taken together with a real yaw, so a NaN yaw keeps both angles.
        if (!Float.isNaN(yaw)) {
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    /**
     * Forgets the position, so the stand-in is taken away at the next sync until a new one is
     * recorded.
     */
    public void reset() {
        this.placed = false;
    }

    /**
     * Client thread only. The stand-in is shown while placed in the world the client is in, and
     * made again when the client has changed worlds.
     */
    public void sync() {
        class_638 clientWorld = class_310.method_1551().field_1687;
        if (!this.placed || clientWorld == null || this.world != WorldTypes.current()) {
            this.discard();
            return;
        }

        if (!this.visible || this.target.field_6002 != clientWorld) {
            this.discard();
            this.target = this.factory.apply(clientWorld);
            // When the factory returns null the entity stays hidden, and the next sync tries
            // again.
            if (this.target == null) return;
            this.target.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
            clientWorld.method_2942(this.target.method_5628(), this.target);
            this.visible = true;
        } else {
            // The last position is kept as the previous one, so rendering moves the stand-in
            // smoothly between ticks.
            double prevX = this.target.method_23317(), prevY = this.target.method_23318(), prevZ = this.target.method_23321();
            this.target.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
            this.target.field_6014 = prevX;
            this.target.field_6036 = prevY;
            this.target.field_5969 = prevZ;
        }
    }

    /**
     * Client thread only: takes the stand-in out of its client world.
     */
    public void discard() {
        if (this.visible && this.target.field_6002 instanceof class_638) {
            ((class_638) this.target.field_6002).method_2945(this.target.method_5628());
        }
        this.visible = false;
    }
}
