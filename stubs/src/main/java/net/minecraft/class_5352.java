// Stand-in for Minecraft 1.16.1's ResourcePackSource (class_5352), so the mod compiles and runs outside the game.
package net.minecraft;

/** Where a pack comes from. */
public interface class_5352 {
}
