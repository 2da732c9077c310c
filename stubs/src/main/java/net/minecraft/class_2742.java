// Stand-in for Minecraft 1.16.1's BedPart (class_2742), so the mod compiles and runs outside the game.
package net.minecraft;

/** Head, foot. */
public enum class_2742 {
    field_12560,
    field_12557
}
