// Stand-in for Minecraft 1.16.1's ParentElement (class_4069), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * An element made of children: a click goes to the first child that takes it, which becomes the
 * focused child; keys and typed characters go to the focused child.
 */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    default void method_20085(class_364 element) {
        this.method_25395(element);
    }

    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 child : this.method_25396()) {
            if (child.method_25405(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : this.method_25396()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                this.method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        // The release goes to the focused child here, while the game sends it to the child under
        // the mouse.
        class_364 focused = this.method_25399();
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        class_364 focused = this.method_25399();
        // Unlike the game, this stub checks no dragging flag set by a left click.
        return focused != null && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double amount) {
        return this.method_19355(mouseX, mouseY).filter(child -> child.method_25401(mouseX, mouseY, amount)).isPresent();
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        class_364 focused = this.method_25399();
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        class_364 focused = this.method_25399();
        return focused != null && focused.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        class_364 focused = this.method_25399();
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
