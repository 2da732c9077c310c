// Stand-in for Minecraft 1.16.1's SpectatorMenuCloseCallback (class_536), so the mod compiles and runs outside the game.
package net.minecraft;

/** Told when the spectator menu closes. */
public interface class_536 {
}
