// Stand-in for Minecraft 1.16.1's Packet (class_2596), so the mod compiles and runs outside the game.
package net.minecraft;

/** A message sent over a connection, handled by listeners of type T. */
public interface class_2596<T extends class_2547> {
}
