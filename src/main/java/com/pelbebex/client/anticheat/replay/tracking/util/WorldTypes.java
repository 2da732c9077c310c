/*
 * Sorts worlds into three constants, each with a fixed int color: fromDimension and current map a
 * dimension or the client's world to a constant, and toWorld maps a constant back to a server
 * world; null or unmatched input gives OVERWORLD.
 */
package com.pelbebex.client.anticheat.replay.tracking.util;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public enum WorldTypes {
    OVERWORLD(-1715414785), NETHER(-1724708856), END(-1725756073);

    private final int color;

    WorldTypes(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public static WorldTypes fromDimension(class_2874 dimension) {
        if (dimension == null)
            return OVERWORLD;
        // The first passing check wins; a dimension matching none of them yields OVERWORLD.
        if (dimension.method_29956())
            return OVERWORLD;
        if (dimension.method_29957())
            return NETHER;
        if (dimension.method_28540())
            return END;
        return OVERWORLD;
    }

    public static WorldTypes current() {
        if (class_310.method_1551().field_1687 == null)
            return OVERWORLD;
        return fromDimension(class_310.method_1551().field_1687.method_8597());
    }

    public class_3218 toWorld(MinecraftServer server) {
        // Keys are chosen by ordinal, so reordering the constants changes which world each one
        // maps to.
        class_5321<class_1937> key = this.ordinal() == 0 ? class_1937.field_25179 : this.ordinal() == 1 ? class_1937.field_25180 : class_1937.field_25181;
        return server.method_3847(key);
    }
}
