// Stand-in for Minecraft 1.16.1's ScoreboardObjective (class_266), so the mod compiles and runs outside the game.
package net.minecraft;

/** One objective of a scoreboard. */
public class class_266 {
}
