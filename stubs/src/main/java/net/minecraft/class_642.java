// Stand-in for Minecraft 1.16.1's ServerInfo (class_642), so the mod compiles and runs outside the game.
package net.minecraft;

/** A multiplayer server entry. */
public class class_642 {
}
