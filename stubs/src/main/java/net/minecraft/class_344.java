// Stand-in for Minecraft 1.16.1's TexturedButtonWidget (class_344), so the mod compiles and runs outside the game.
package net.minecraft;

/** A button drawn from a texture; it acts like any button. */
public class class_344 extends class_4185 {
    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, class_4241 pressAction) {
        super(x, y, width, height, class_2585.field_24366, pressAction);
    }
}
