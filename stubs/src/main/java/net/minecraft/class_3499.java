// Stand-in for Minecraft 1.16.1's Structure (class_3499), so the mod compiles and runs outside the game.
package net.minecraft;

/** A structure template; no templates are placed here. */
public class class_3499 {
    /** The block states a template's blocks refer to. */
    public static final class class_3500 {
    }
}
