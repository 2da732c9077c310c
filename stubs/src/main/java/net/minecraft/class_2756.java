// Stand-in for Minecraft 1.16.1's DoubleBlockHalf (class_2756), so the mod compiles and runs outside the game.
package net.minecraft;

/** Upper, lower. */
public enum class_2756 {
    field_12609,
    field_12607
}
