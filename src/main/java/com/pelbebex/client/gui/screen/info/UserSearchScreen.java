/*
 * Asks for a nickname and opens that player's profile, with this screen as its parent. The field
 * takes at most 16 word characters. The search button is enabled only while the field is not
 * empty, and Enter searches too. An empty nickname does nothing. The typed text is kept in a field
 * that init writes back into the new text field.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

/**
 * Asks for a nickname and opens that player's profile.
 */
public class UserSearchScreen extends RankedScreen {
    private class_342 nicknameField;
    private class_4185 searchButton;
    /**
     * Kept across init, so the nickname is still there when the profile is closed or the window is
     * resized.
     */
    private String nickname = "";

    public UserSearchScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.search_profile"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.searchButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 + 6, 200, 20, new class_2588("projectelo.button.search"), button -> this.search()));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));

        // Minecraft nicknames are at most 16 letters, digits and underscores.
        this.nicknameField = this.method_25411(new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 20, 200, 20, new class_2588("projectelo.text.nickname")));
        // Limits the field to 16 characters.
        this.nicknameField.method_1880(16);
        // Rejects any edit whose result contains a character other than a letter, digit or
        // underscore.
        this.nicknameField.method_1890(text -> text.matches("\\w*"));
        // Keeps the kept nickname and the button's state in step with every change.
        this.nicknameField.method_1863(text -> {
            this.nickname = text;
            this.searchButton.field_22763 = !text.isEmpty();
        });
        // Restores the nickname after the screen is built again. The button's state is set on the
        // next line rather than left to the listener.
        this.nicknameField.method_1852(this.nickname);
        this.searchButton.field_22763 = !this.nickname.isEmpty();
        // Gives the field focus so typing goes straight into it.
        this.method_20085(this.nicknameField);
    }

    private void search() {
        // Guards against an empty nickname, since Enter reaches this method even while the button
        // is disabled.
        if (!this.nickname.isEmpty()) this.openScreen(new UserProfileScreen(this.nickname, this));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter searches.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // The key counts as handled even when nothing is searched.
            this.search();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The field needs ticking for its cursor.
        this.nicknameField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        // The label sits 12 pixels above the field, which is at height / 2 - 20, lined up with its
        // left edge.
        this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.nickname"), this.field_22789 / 2 - 100, this.field_22790 / 2 - 32, 0xA0A0A0);
    }
}
