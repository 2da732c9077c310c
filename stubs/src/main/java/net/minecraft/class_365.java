// Stand-in for Minecraft 1.16.1's SpectatorHud (class_365), so the mod compiles and runs outside the game.
package net.minecraft;

/** The spectator menu's hotbar. */
public class class_365 extends class_332 implements class_536 {
    public static final class_2960 field_2199 = new class_2960("textures/gui/spectator_widgets.png");
}
