// Stand-in for Minecraft 1.16.1's Fluids (class_3612), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_3612 {
    /** No fluid; placed as air. */
    public static final class_3611 field_15906 = new class_3611(() -> class_2246.field_10124);
    public static final class_3609 field_15910 = new class_3609(() -> class_2246.field_10382);
    public static final class_3609 field_15908 = new class_3609(() -> class_2246.field_10164);
}
