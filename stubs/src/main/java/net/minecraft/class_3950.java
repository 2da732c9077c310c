// Stand-in for Minecraft 1.16.1's WorldGenerationProgressListenerFactory (class_3950), so the mod compiles and runs outside the game.
package net.minecraft;

/** Makes the listener for a spawn area of the given chunk radius. */
@FunctionalInterface
public interface class_3950 {
    class_3949 create(int radius);
}
