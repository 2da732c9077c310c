// Stand-in for Minecraft 1.16.1's ChunkStatus (class_2806), so the mod compiles and runs outside the game.
package net.minecraft;

/** How far a chunk has been generated; the stand-in's chunks are all full. */
public class class_2806 {
    public static final class_2806 field_16423 = new class_2806("full");

    private final String id;

    private class_2806(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
