// Stand-in for Minecraft 1.16.1's Drawable (class_4068), so the mod compiles and runs outside the game.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta);
}
