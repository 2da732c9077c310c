// Stand-in for Minecraft 1.16.1's PackResourceMetadata (class_3272), so the mod compiles and runs outside the game.
package net.minecraft;

/** A pack's pack.mcmeta contents; the stand-in's packs describe nothing. */
public class class_3272 {
}
