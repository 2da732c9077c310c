// Stand-in for Minecraft 1.16.1's PortalForcer (class_1946), so the mod compiles and runs outside the game.
package net.minecraft;

/** Finds or builds nether portals; no portals are built here. */
public class class_1946 {
}
