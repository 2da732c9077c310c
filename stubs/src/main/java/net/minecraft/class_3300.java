// Stand-in for Minecraft 1.16.1's ResourceManager (class_3300), so the mod compiles and runs outside the game.
package net.minecraft;

/** Where resources and data are read from; the stand-in's data packs hold none. */
public interface class_3300 {
}
