// Stand-in for Minecraft 1.16.1's Blocks (class_2246), so the mod compiles and runs outside the game.
package net.minecraft;

/** The blocks the mod names, air first. */
public class class_2246 {
    /** The game's default block sound group (stone), which these blocks all use. */
    private static final class_2498 STONE_SOUNDS = new class_2498(1.0F, 1.0F, sound("break"), sound("step"), sound("place"), sound("hit"), sound("fall"));

    public static final class_2248 field_10124 = new class_2248(new class_4970.class_2251(true, STONE_SOUNDS));
    public static final class_2248 field_10382 = new class_2404(settings());
    public static final class_2248 field_10164 = new class_2404(settings());
    public static final class_2248 field_10149 = new class_2323(settings());
    public static final class_2248 field_10120 = new class_2244(settings());
    public static final class_2248 field_10540 = new class_2248(settings());
    public static final class_2248 field_10036 = new class_4770(settings());
    public static final class_2248 field_10316 = new class_2248(settings());
    public static final class_2248 field_10027 = new class_2248(settings());
    public static final class_2248 field_10398 = new class_2333(settings());
    public static final class_2248 field_10499 = new class_2248(settings());
    public static final class_2248 field_23152 = new class_4969(settings());

    private static class_4970.class_2251 settings() {
        return new class_4970.class_2251(false, STONE_SOUNDS);
    }

    private static class_3414 sound(String kind) {
        return new class_3414(new class_2960("block.stone." + kind));
    }
}
