// Stand-in for Minecraft 1.16.1's Item (class_1792), so the mod compiles and runs outside the game.
package net.minecraft;

/** An item kind; {@link class_1802} registers each under its id. */
public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }
}
