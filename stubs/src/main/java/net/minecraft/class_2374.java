// Stand-in for Minecraft 1.16.1's Position (class_2374), so the mod compiles and runs outside the game.
package net.minecraft;

/** A point with double coordinates. */
public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
