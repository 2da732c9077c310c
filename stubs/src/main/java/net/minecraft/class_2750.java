// Stand-in for Minecraft 1.16.1's DoorHinge (class_2750), so the mod compiles and runs outside the game.
package net.minecraft;

/** Left, right. */
public enum class_2750 {
    field_12588,
    field_12586
}
