// Stand-in for Minecraft 1.16.1's PacketListener (class_2547), so the mod compiles and runs outside the game.
package net.minecraft;

/** Handles the packets a connection receives. */
public interface class_2547 {
}
