// Stand-in for Minecraft 1.16.1's FeatureConfig (class_3037), so the mod compiles and runs outside the game.
package net.minecraft;

/** A feature's settings. */
public interface class_3037 {
}
