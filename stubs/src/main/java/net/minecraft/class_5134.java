// Stand-in for Minecraft 1.16.1's EntityAttributes (class_5134), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_5134 {
    /** Max health, 20 by default. */
    public static final class_1320 field_23716 = new class_1320(20.0D);
}
