// Stand-in for Minecraft 1.16.1's SoundEvents (class_3417), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * The sound events the mod plays. Each is identified by its field's name: the stand-in plays no
 * sound, so the game's sound ids are not needed.
 */
public class class_3417 {
    public static final class_3414 field_14709 = register("field_14709");
    public static final class_3414 field_14879 = register("field_14879");
    public static final class_3414 field_14920 = register("field_14920");
    public static final class_3414 field_14981 = register("field_14981");
    public static final class_3414 field_15008 = register("field_15008");
    public static final class_3414 field_15015 = register("field_15015");
    public static final class_3414 field_15195 = register("field_15195");
    public static final class_3414 field_20610 = register("field_20610");

    private static class_3414 register(String name) {
        return new class_3414(new class_2960(name));
    }
}
