// Stand-in for Minecraft 1.16.1's NetworkState (class_2539), so the mod compiles and runs outside the game.
package net.minecraft;

/** The protocol phase a connection is in (the login phase, here). */
public enum class_2539 {
    field_20593
}
