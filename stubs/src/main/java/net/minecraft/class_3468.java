// Stand-in for Minecraft 1.16.1's Stats (class_3468), so the mod compiles and runs outside the game.
package net.minecraft;

/** The statistic kinds and custom statistics the mod reads. */
public class class_3468 {
    public static final class_3448<class_1299<?>> field_15403 = new class_3448<>("killed");
    public static final class_3448<class_2960> field_15419 = new class_3448<>("custom");
    public static final class_2960 field_15417 = new class_2960("play_one_minute");
}
