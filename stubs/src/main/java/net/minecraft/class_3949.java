// Stand-in for Minecraft 1.16.1's WorldGenerationProgressListener (class_3949), so the mod compiles and runs outside the game.
package net.minecraft;

/** Told as a server prepares the chunks around spawn. Every method does nothing unless overridden. */
public interface class_3949 {
    /** Preparing starts around the spawn chunk. */
    default void method_17669(class_1923 spawnPos) {
    }

    /** A chunk reached the status (null: it was unloaded). */
    default void method_17670(class_1923 pos, class_2806 status) {
    }

    /** Preparing is done. */
    default void method_17671() {
    }
}
