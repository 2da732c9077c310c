// Stand-in for Minecraft 1.16.1's ChunkGenerator (class_2794), so the mod compiles and runs outside the game.
package net.minecraft;

/** Shapes a dimension's terrain from its seed; the stand-in generates none. */
public class class_2794 {
    private final long seed;

    public class_2794(long seed) {
        this.seed = seed;
    }

    /** The same generator for another seed. */
    public class_2794 method_27997(long seed) {
        return new class_2794(seed);
    }
}
