// Stand-in for Minecraft 1.16.1's SaveVersionInfo (class_5315), so the mod compiles and runs outside the game.
package net.minecraft;

/** The game version a save was last written by. */
public class class_5315 {
}
