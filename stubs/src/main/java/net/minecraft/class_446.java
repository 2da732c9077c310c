// Stand-in for Minecraft 1.16.1's VideoOptionsScreen (class_446), so the mod compiles and runs outside the game.
package net.minecraft;

/** The video settings screen; closing it returns to the screen that opened it. */
public class class_446 extends class_437 {
    private final class_437 parent;

    /**
     * The options are not kept here; the game edits and saves them through this screen.
     */
    public class_446(class_437 parent, class_315 options) {
        super(new class_2588("options.videoTitle"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
