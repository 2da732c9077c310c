// Stand-in for Minecraft 1.16.1's DamageSource (class_1282), so the mod compiles and runs outside the game.
package net.minecraft;

/** Only named in hooked method signatures; damage is not simulated. */
public class class_1282 {
}
