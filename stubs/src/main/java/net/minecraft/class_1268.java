// Stand-in for Minecraft 1.16.1's Hand (class_1268), so the mod compiles and runs outside the game.
package net.minecraft;

/** Main hand, off hand. */
public enum class_1268 {
    field_5808,
    field_5810
}
