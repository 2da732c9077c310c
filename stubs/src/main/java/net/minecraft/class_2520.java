// Stand-in for Minecraft 1.16.1's Tag (class_2520), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * An NBT value. Type ids are the game's: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound.
 * {@code toString} gives the game's SNBT text.
 */
public interface class_2520 {
    /** The type id. */
    byte method_10711();

    /** A deep copy (the same object for immutable values). */
    class_2520 method_10707();

    /** The value as plain text: a string tag's string, otherwise its SNBT. */
    String method_10714();
}
