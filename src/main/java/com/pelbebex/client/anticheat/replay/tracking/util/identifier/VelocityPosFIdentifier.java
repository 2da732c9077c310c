/*
 * Extends the world-and-position key with a velocity, so two instances are equal only when world,
 * position and velocity all match.
 */
package com.pelbebex.client.anticheat.replay.tracking.util.identifier;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_1160;

public class VelocityPosFIdentifier extends WorldPosFIdentifier {
    private final class_1160 velocity;

    public VelocityPosFIdentifier(class_1160 pos, WorldTypes world, class_1160 velocity) {
        // The constructor takes position before world, while the parent constructor takes world
        // first.
        super(world, pos);
        this.velocity = velocity;
    }

    public class_1160 getVelocity() {
        return this.velocity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VelocityPosFIdentifier that = (VelocityPosFIdentifier) o;
        return super.equals(o) && Objects.equals(velocity, that.velocity);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash in, keeping hashCode consistent with equals.
        return Objects.hash(super.hashCode(), velocity);
    }
}
