// Stand-in for Minecraft 1.16.1's LightingProvider (class_3568), so the mod compiles and runs outside the game.
package net.minecraft;

/** A world's block and sky light; the stand-in's worlds are not lit. */
public class class_3568 {
}
