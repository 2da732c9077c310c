// Stand-in for Minecraft 1.16.1's SoundInstance (class_1113), so the mod compiles and runs outside the game.
package net.minecraft;

/** A sound to be played. */
public interface class_1113 {
}
