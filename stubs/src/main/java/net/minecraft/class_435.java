// Stand-in for Minecraft 1.16.1's ProgressScreen (class_435), so the mod compiles and runs outside the game.
package net.minecraft;

/** Shows the title of the work in progress. */
public class class_435 extends class_437 implements class_3536 {
    private class_2561 title;

    public class_435() {
        super(class_2585.field_24366);
    }

    @Override
    public void method_15412(class_2561 title) {
        this.title = title;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Only the title; the game also draws the task and its percentage.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        if (this.title != null) {
            this.method_27534(matrices, this.field_22793, this.title, this.field_22789 / 2, 70, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
