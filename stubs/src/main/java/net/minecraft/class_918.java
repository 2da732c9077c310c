// Stand-in for Minecraft 1.16.1's ItemRenderer (class_918), so the mod compiles and runs outside the game.
package net.minecraft;

/** Draws items in the GUI; nothing is drawn in the stand-in. */
public class class_918 {
    class_918() {
    }

    public void method_27953(class_1799 stack, int x, int y) {
    }

    public void method_4010(class_1799 stack, int x, int y) {
    }
}
