// Stand-in for Minecraft 1.16.1's SpawnHelper (class_1948), so the mod compiles and runs outside the game.
package net.minecraft;

/** Where natural spawns may go. */
public class class_1948 {
    /** The top of the column at x, z. */
    public static class_2338 method_8658(class_4538 world, class_1299<?> type, int x, int z) {
        return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
    }

    /**
     * Whether the type may spawn at the position for its location kind: on ground (a block below,
     * air at the position and above), in water, in lava, or anywhere.
     */
    public static boolean method_8660(class_1317.class_1319 location, class_4538 world, class_2338 pos, class_1299<?> type) {
        class_2248 block = world.method_8320(pos).method_26204();
        // The game also checks the world border here; this stub does not.
        switch (location) {
            case field_6318:
                return block == class_2246.field_10382;
            case field_24419:
                return block == class_2246.field_10164;
            case field_6317:
                return !world.method_8320(pos.method_10069(0, -1, 0)).method_26215() && world.method_8320(pos).method_26215() && world.method_8320(pos.method_10069(0, 1, 0)).method_26215();
            default:
                return true;
        }
    }
}
