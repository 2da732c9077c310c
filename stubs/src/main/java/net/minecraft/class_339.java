// Stand-in for Minecraft 1.16.1's AbstractButtonWidget (class_339), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * A widget with a position, a size and a message. It takes clicks while active and visible, and
 * drawing it draws its message.
 */
public abstract class class_339 extends class_332 implements class_4068, class_364 {
    public static final class_2960 field_22757 = new class_2960("textures/gui/widgets.png");
    protected int field_22758;
    protected int field_22759;
    public int field_22760;
    public int field_22761;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private class_2561 message;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= this.field_22760 && mouseY >= this.field_22761
                && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22764) {
            this.hovered = this.isInside(mouseX, mouseY);
            this.method_25359(matrices, mouseX, mouseY, delta);
        }
    }

    /**
     * The game's widget first draws the button background from the widgets texture, picking the
     * row by hover and active state, and then the message; this stub draws only the message.
     */
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        this.method_27534(matrices, textRenderer, this.method_25369(), this.field_22760 + this.field_22758 / 2, this.field_22761 + (this.field_22759 - 8) / 2, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
    }

    /** 0 when inactive, 2 when hovered, otherwise 1: the row of the button texture to use. */
    protected int method_25356(boolean hovered) {
        return !this.field_22763 ? 0 : hovered ? 2 : 1;
    }

    /**
     * The game's widget also counts as hovered while it has keyboard focus; this stub reports only
     * where the pointer was at the last draw.
     */
    public boolean method_25367() {
        return this.hovered;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    protected boolean method_25361(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && this.isInside(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && this.method_25361(mouseX, mouseY)) {
            this.method_25354(class_310.method_1551().method_1483());
            this.method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            this.method_25357(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0) {
            this.method_25349(mouseX, mouseY, deltaX, deltaY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && this.isInside(mouseX, mouseY);
    }

    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
    }

    public int method_25368() {
        return this.field_22758;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public int method_25364() {
        return this.field_22759;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return this.message;
    }
}
