// Stand-in for Minecraft 1.16.1's PlayerListHud (class_355), so the mod compiles and runs outside the game.
package net.minecraft;

/** The player list shown while the player list key is held. */
public class class_355 extends class_332 {
    class_355() {
    }

    /** Draws the list in the game; the stand-in has no players to draw. */
    public void method_1919(class_4587 matrices, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {
    }
}
