// Stand-in for Minecraft 1.16.1's ChunkManager (class_2802), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The loaded chunks of a world, by packed chunk position. */
public abstract class class_2802 {
    final Map<Long, class_2818> chunks = new ConcurrentHashMap<>();

    /** The loaded chunk, or with {@code create} one loaded now where this manager can; else null. */
    class_2818 getChunk(int x, int z, boolean create) {
        return this.chunks.get(new class_1923(x, z).method_8324());
    }

    public boolean method_12123(int x, int z) {
        return this.chunks.containsKey(new class_1923(x, z).method_8324());
    }
}
