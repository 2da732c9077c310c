// Stand-in for Minecraft 1.16.1's GenerationStep (class_2893), so the mod compiles and runs outside the game.
package net.minecraft;

/** The stages of world generation; the stand-in generates nothing, so none are listed. */
public class class_2893 {
    public enum class_2895 {
    }
}
