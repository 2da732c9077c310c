// Stand-in for Minecraft 1.16.1's ChunkHolder (class_3193), so the mod compiles and runs outside the game.
package net.minecraft;

/** Tracks one chunk position's loading on the server. */
public class class_3193 {
    private final class_1923 pos;

    public class_3193(class_1923 pos) {
        this.pos = pos;
    }

    /** Why a chunk could not be had. */
    public interface class_3724 {
    }
}
