// Stand-in for Minecraft 1.16.1's SliderWidget (class_357), so the mod compiles and runs outside the game.
package net.minecraft;

/** A slider holding a value from 0 to 1, set by clicking, dragging or the arrow keys. */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    protected int method_25356(boolean hovered) {
        return 0;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.setValueFromMouse(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        this.setValueFromMouse(mouseX);
        super.method_25349(mouseX, mouseY, deltaX, deltaY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        boolean left = keyCode == 263;
        if (left || keyCode == 262) {
            this.setValue(this.field_22753 + (left ? -1.0 : 1.0) / (this.field_22758 - 8));
        }
        return false;
    }

    /** The click sound plays on release rather than on press. */
    @Override
    public void method_25354(class_1144 soundManager) {
    }

    @Override
    public void method_25357(double mouseX, double mouseY) {
        super.method_25354(class_310.method_1551().method_1483());
    }

    private void setValueFromMouse(double mouseX) {
        this.setValue((mouseX - (this.field_22760 + 4)) / (this.field_22758 - 8));
    }

    private void setValue(double value) {
        double old = this.field_22753;
        this.field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != this.field_22753) {
            this.method_25344();
        }
        this.method_25346();
    }
}
