// Stand-in for Minecraft 1.16.1's ButtonWidget (class_4185), so the mod compiles and runs outside the game.
package net.minecraft;

/** A button that runs its press action, with an optional tooltip drawn while hovered. */
public class class_4185 extends class_4264 {
    private static final class_5316 NO_TOOLTIP = (button, matrices, mouseX, mouseY) -> {
    };
    private final class_4241 onPress;
    private final class_5316 tooltipSupplier;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this(x, y, width, height, message, onPress, NO_TOOLTIP);
    }

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_5316 tooltipSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.tooltipSupplier = tooltipSupplier;
    }

    @Override
    public void method_25306() {
        this.onPress.onPress(this);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25359(matrices, mouseX, mouseY, delta);
        if (this.method_25367()) {
            this.method_25352(matrices, mouseX, mouseY);
        }
    }

    @Override
    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
        this.tooltipSupplier.onTooltip(this, matrices, mouseX, mouseY);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_5316 {
        void onTooltip(class_4185 button, class_4587 matrices, int mouseX, int mouseY);
    }
}
