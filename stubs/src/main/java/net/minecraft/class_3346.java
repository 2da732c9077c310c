// Stand-in for Minecraft 1.16.1's DesertTempleGenerator (class_3346), so the mod compiles and runs outside the game.
package net.minecraft;

/** The desert temple's structure piece; no structures are generated here. */
public class class_3346 {
}
