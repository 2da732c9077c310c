/*
 * Pairs a WorldTypes value with a class_2382 position in final fields, with equality and hashing
 * based on both fields.
 */
package com.pelbebex.client.anticheat.replay.tracking.util.identifier;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_2382;

public class WorldPosIIdentifier extends Identifier {
    private final class_2382 pos;
    private final WorldTypes world;

    public WorldPosIIdentifier(WorldTypes world, class_2382 pos) {
        this.pos = pos;
        this.world = world;
    }

    public class_2382 getPos() {
        return this.pos;
    }

    public WorldTypes getWorld() {
        return this.world;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of any subclass never equals a plain
        // WorldPosIIdentifier.
        if (o == null || getClass() != o.getClass()) return false;
        WorldPosIIdentifier worldPosIIdentifier = (WorldPosIIdentifier) o;
        // Objects.equals tolerates a null position, and enum worlds compare by identity.
        return Objects.equals(pos, worldPosIIdentifier.pos) && world == worldPosIIdentifier.world;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pos, world);
    }
}
