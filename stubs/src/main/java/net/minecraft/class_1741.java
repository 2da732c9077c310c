// Stand-in for Minecraft 1.16.1's ArmorMaterial (class_1741), so the mod compiles and runs outside the game.
package net.minecraft;

/** What a piece of armor is made of. */
public interface class_1741 {
}
