// Stand-in for Minecraft 1.16.1's StructureHolder (class_2810), so the mod compiles and runs outside the game.
package net.minecraft;

/** Holds the structure starts of a chunk; the stand-in's chunks hold none. */
public interface class_2810 {
}
