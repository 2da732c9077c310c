// Stand-in for Minecraft 1.16.1's ChunkRandom (class_2919), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Random;

/** The random source world generation seeds per chunk and feature. */
public class class_2919 extends Random {
    public class_2919() {
    }

    public class_2919(long seed) {
        super(seed);
    }

    /** Seeds from the world seed and a block x and z as the game does, and returns the seed set. */
    public long method_12661(long worldSeed, int blockX, int blockZ) {
        this.setSeed(worldSeed);
        long l = this.nextLong() | 1L;
        long m = this.nextLong() | 1L;
        long seed = (long) blockX * l + (long) blockZ * m ^ worldSeed;
        this.setSeed(seed);
        return seed;
    }
}
