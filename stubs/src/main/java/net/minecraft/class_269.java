// Stand-in for Minecraft 1.16.1's Scoreboard (class_269), so the mod compiles and runs outside the game.
package net.minecraft;

/** The world's scoreboard. */
public class class_269 {
}
