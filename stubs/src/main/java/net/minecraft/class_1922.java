// Stand-in for Minecraft 1.16.1's BlockView (class_1922), so the mod compiles and runs outside the game.
package net.minecraft;

/** Something blocks can be read from. */
public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    /** Traces the line to the first block it hits, or misses at its end. */
    class_3965 method_17742(class_3959 context);
}
