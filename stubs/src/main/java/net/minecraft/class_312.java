// Stand-in for Minecraft 1.16.1's Mouse (class_312), so the mod compiles and runs outside the game.
package net.minecraft;

/** The pointer, in window pixels; it stays at the window's top left corner. */
public class class_312 {
    private double x;
    private double y;

    class_312() {
    }

    public double method_1603() {
        return this.x;
    }

    public double method_1604() {
        return this.y;
    }
}
