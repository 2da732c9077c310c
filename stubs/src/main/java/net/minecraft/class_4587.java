// Stand-in for Minecraft 1.16.1's MatrixStack (class_4587), so the mod compiles and runs outside the game.
package net.minecraft;

/** Transforms for drawing. Nothing is drawn in the stand-in, so they have no effect. */
public class class_4587 {
    public void method_22903() {
    }

    public void method_22909() {
    }

    public void method_22904(double x, double y, double z) {
    }

    public void method_22905(float x, float y, float z) {
    }
}
