// Stand-in for Minecraft 1.16.1's SoundCategory (class_3419), so the mod compiles and runs outside the game.
package net.minecraft;

/** The sound categories the mod names: blocks and players. */
public enum class_3419 {
    /**
     * Only two of the game's sound categories exist here, so their ordinals differ from the
     * game's.
     */
    field_15245,
    field_15248
}
