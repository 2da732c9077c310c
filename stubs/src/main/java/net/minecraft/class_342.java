// Stand-in for Minecraft 1.16.1's TextFieldWidget (class_342), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A one-line text box. While it is its parent's focused element, typed characters are added at
 * the end of its text and Backspace removes the last one, within the maximum length and the text
 * predicate; every change is reported to the change listener.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private boolean focusUnlocked = true;
    private String suggestion;
    private Consumer<String> changedListener;
    private Predicate<String> textPredicate = Objects::nonNull;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1890(Predicate<String> textPredicate) {
        this.textPredicate = textPredicate;
    }

    public void method_1852(String text) {
        if (this.textPredicate.test(text)) {
            this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
            this.onChanged();
        }
    }

    public String method_1882() {
        return this.text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (this.text.length() > maxLength) {
            this.text = this.text.substring(0, maxLength);
            this.onChanged();
        }
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public void method_1856(boolean focusUnlocked) {
        this.focusUnlocked = focusUnlocked;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * The game's field gives its full width when it draws no background; this stub always takes
     * off the 8-pixel border.
     */
    public int method_1859() {
        return this.field_22758 - 8;
    }

    /** Advances the cursor blink in the game; there is no cursor to blink here. */
    public void method_1865() {
    }

    private void onChanged() {
        if (this.changedListener != null) {
            this.changedListener.accept(this.text);
        }
    }

    private void setIfAllowed(String newText) {
        if (newText.length() <= this.maxLength && this.textPredicate.test(newText)) {
            this.text = newText;
            this.onChanged();
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // The game's field also requires focus and inserts at the cursor, replacing any selection;
        // this stub appends to the end without checking focus.
        if (!this.field_22764 || !this.editable || chr < ' ' || chr == '\u00a7' || chr == 127) {
            return false;
        }
        this.setIfAllowed(this.text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The game's field also handles Delete, the arrows, Home, End and clipboard shortcuts;
        // this stub handles only Backspace, key code 259.
        if (!this.field_22764 || !this.editable || keyCode != 259) {
            return false;
        }
        if (!this.text.isEmpty()) {
            this.setIfAllowed(this.text.substring(0, this.text.length() - 1));
        }
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return this.field_22764 && this.focusUnlocked && button == 0 && this.method_25405(mouseX, mouseY);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int x = this.field_22760 + 4;
        int y = this.field_22761 + (this.field_22759 - 8) / 2;
        int end = this.textRenderer.method_1720(matrices, this.text, x, y, this.editable ? 0xE0E0E0 : 0x707070);
        if (this.suggestion != null && this.text.length() < this.maxLength) {
            this.textRenderer.method_1720(matrices, this.suggestion, end - 1, y, 0x808080);
        }
    }
}
