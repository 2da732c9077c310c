// Stand-in for Minecraft 1.16.1's StringRenderable (class_5348), so the mod compiles and runs outside the game.
package net.minecraft;

/** Something that can be drawn as text. */
public interface class_5348 {
    /** The plain text, without formatting. */
    String getString();
}
