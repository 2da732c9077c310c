// Stand-in for Minecraft 1.16.1's WorldView (class_4538), so the mod compiles and runs outside the game.
package net.minecraft;

/** Read access to a world: chunks, biomes, heights and its dimension. */
public interface class_4538 extends class_1920, class_1941 {
    boolean method_22340(class_2338 pos);

    /** Every chunk between the two positions is loaded. */
    boolean method_22343(class_2338 min, class_2338 max);

    class_2791 method_22342(int chunkX, int chunkZ, class_2806 status);

    class_1959 method_23753(class_2338 pos);

    class_2874 method_8597();

    boolean method_8608();

    /** The first free y above the column's surface. */
    int method_8624(class_2902.class_2903 heightmap, int x, int z);
}
