// Stand-in for Minecraft 1.16.1's AbstractTexture (class_1044), so the mod compiles and runs outside the game.
package net.minecraft;

/** A texture that can be registered with the texture manager. */
public abstract class class_1044 {
}
