/*
 * Pairs a WorldTypes value with a class_1160 position in final fields, with equality and hashing
 * based on both fields.
 */
package com.pelbebex.client.anticheat.replay.tracking.util.identifier;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_1160;

public class WorldPosFIdentifier extends Identifier {
    private final class_1160 pos;
    private final WorldTypes world;

    public WorldPosFIdentifier(WorldTypes world, class_1160 pos) {
        this.pos = pos;
        this.world = world;
    }

    public class_1160 getPos() {
        return this.pos;
    }

    public WorldTypes getWorld() {
        return this.world;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance such as VelocityPosFIdentifier never
        // equals a plain WorldPosFIdentifier.
        if (o == null || getClass() != o.getClass()) return false;
        WorldPosFIdentifier worldPosFIdentifier = (WorldPosFIdentifier) o;
        // Objects.equals tolerates a null position, and enum worlds compare by identity.
        return Objects.equals(pos, worldPosFIdentifier.pos) && world == worldPosFIdentifier.world;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pos, world);
    }
}
