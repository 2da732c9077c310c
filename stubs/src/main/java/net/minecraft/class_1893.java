// Stand-in for Minecraft 1.16.1's Enchantments (class_1893), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9105 = new class_1887(new class_2960("aqua_affinity"));
}
