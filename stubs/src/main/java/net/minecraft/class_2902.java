// Stand-in for Minecraft 1.16.1's Heightmap (class_2902), so the mod compiles and runs outside the game.
package net.minecraft;

/** A chunk's column heights; the stand-in's chunks are empty, so only the kinds are kept. */
public class class_2902 {
    public enum class_2903 {
        field_13203
    }
}
