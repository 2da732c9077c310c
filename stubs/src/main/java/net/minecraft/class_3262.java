// Stand-in for Minecraft 1.16.1's ResourcePack (class_3262), so the mod compiles and runs outside the game.
package net.minecraft;

/** An enabled pack, opened to load data from; the stand-in's packs hold none. */
public interface class_3262 {
}
