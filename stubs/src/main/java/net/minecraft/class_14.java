// Stand-in for Minecraft 1.16.1's LandPathNodeMaker (class_14), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * Classifies blocks for walking mobs. The game's block-by-block rules are not rebuilt: air is
 * open, any other block blocks, and neighbours add no danger.
 */
public class class_14 extends class_8 {
    @Override
    public class_7 method_25(class_1922 world, int x, int y, int z) {
        return method_58(world, new class_2338(x, y, z));
    }

    protected static class_7 method_58(class_1922 world, class_2338 pos) {
        return world.method_8320(pos).method_26215() ? class_7.field_7 : class_7.field_22;
    }

    public static class_7 method_59(class_1922 world, class_2338.class_2339 pos, class_7 type) {
        return type;
    }
}
