// Stand-in for Minecraft 1.16.1's Toast (class_368), so the mod compiles and runs outside the game.
package net.minecraft;

/** A notification shown in the corner of the screen while it says so. */
public interface class_368 {
    /** Draws the toast, {@code startTime} milliseconds after it was first shown. */
    class_369 method_1986(class_4587 matrices, class_374 manager, long startTime);

    enum class_369 {
        field_2210,
        field_2209
    }
}
