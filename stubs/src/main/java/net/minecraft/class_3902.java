// Stand-in for Minecraft 1.16.1's Unit (class_3902), so the mod compiles and runs outside the game.
package net.minecraft;

/** The one value of an argument that carries nothing. */
public enum class_3902 {
    field_17274
}
