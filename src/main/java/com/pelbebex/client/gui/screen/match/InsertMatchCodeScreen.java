package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

/**
 * Asks for a private room's code and joins that room through the private room screen, which sends
 * the queue request with the code.
 */
public class InsertMatchCodeScreen extends RankedScreen {

    private class_342 codeField;
    private class_4185 joinButton;

    public InsertMatchCodeScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.insert_match_code"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The typed code is kept across a resize, which rebuilds the field.
        String code = this.codeField == null ? "" : this.codeField.method_1882();
        this.codeField = this.method_25411(new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 10, 200, 20, class_2585.field_24366));
        // Codes are limited to 32 characters.
        this.codeField.method_1880(32);
        // Whitespace alone never enables joining.
        this.codeField.method_1863(text -> this.joinButton.field_22763 = !text.trim().isEmpty());
        this.method_20085(this.codeField);

        // The button is created before the saved code is restored on the next line, since the
        // change listener reads this button.
        this.joinButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, new class_2588("projectelo.button.join_room"), button -> this.join()));
        this.codeField.method_1852(code);
        // Set explicitly as well, so the button state matches the restored code even when the
        // listener does not fire.
        this.joinButton.field_22763 = !code.trim().isEmpty();

        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    /**
     * The room screen goes back to this screen's parent, the match menu.
     */
    private void join() {
        // Enter calls this method as well, so the enabled check also keeps Enter from joining with
        // a blank code.
        if (this.field_22787 != null && this.joinButton.field_22763) {
            // The code is trimmed first, so " AB " is sent as "AB".
            MatchPrivateRoomScreen.makeQueue(this.field_22787, this.getParent(), this.codeField.method_1882().trim());
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter joins, like the join button.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Enter is consumed here and never reaches the text field.
            this.join();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFFFFFF);
    }
}
