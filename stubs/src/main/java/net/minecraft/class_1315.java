// Stand-in for Minecraft 1.16.1's EntityData (class_1315), so the mod compiles and runs outside the game.
package net.minecraft;

/** Data carried between the members of a spawned group. */
public interface class_1315 {
}
