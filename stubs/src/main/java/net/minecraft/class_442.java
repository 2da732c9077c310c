// Stand-in for Minecraft 1.16.1's TitleScreen (class_442), so the mod compiles and runs outside the game.
package net.minecraft;

/** The title screen. Its game menu buttons are not part of the stand-in. */
public class class_442 extends class_437 {
    public class_442() {
        super(new class_2588("narrator.screen.title"));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
