// Stand-in for Minecraft 1.16.1's SpawnRestriction (class_1317), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Random;

/** Where each type may spawn: the game's land animals and mobs stand on the ground. */
public class class_1317 {
    public static class_1319 method_6159(class_1299<?> type) {
        return type == class_1299.field_6097 || type == class_1299.field_6052 || type == class_1299.field_6116 ? class_1319.field_19350 : class_1319.field_6317;
    }

    /** The game's per-type light and block checks are not simulated: every place passes. */
    public static boolean method_20638(class_1299<?> type, class_1936 world, class_3730 spawnReason, class_2338 pos, Random random) {
        return true;
    }

    /** On ground, in water, no restrictions, in lava. */
    public enum class_1319 {
        field_6317,
        field_6318,
        field_19350,
        field_24419
    }
}
