// Stand-in for Minecraft 1.16.1's TypedActionResult (class_1271), so the mod compiles and runs outside the game.
package net.minecraft;

/** Only named as a callback's return type; item use is not simulated. */
public class class_1271<T> {
}
