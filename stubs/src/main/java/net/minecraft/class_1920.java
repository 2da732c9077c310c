// Stand-in for Minecraft 1.16.1's BlockRenderView (class_1920), so the mod compiles and runs outside the game.
package net.minecraft;

public interface class_1920 extends class_1922 {
    class_3568 method_22336();
}
