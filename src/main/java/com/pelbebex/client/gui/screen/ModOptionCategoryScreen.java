/*
 * Lays out one button per RankedOptionCategory, plus a final key bindings button, in a two-column
 * grid, with a back button at the bottom. A category button opens a ModOptionScreen for that
 * category, and the key bindings button opens a KeyBindingScreen; both get this screen as their
 * parent. The title is drawn at y 15, after the background and the children.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.config.RankedOptionCategory;
import com.pelbebex.client.gui.screen.keybinding.KeyBindingScreen;

import java.util.Locale;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * The settings menu: one button per option category, each opening its ModOptionScreen, and one
 * for the key bindings.
 */
public class ModOptionCategoryScreen extends RankedScreen {

    public ModOptionCategoryScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.settings"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Two columns of 150 px buttons, 24 px per row, as the vanilla options screen lays them out.
        RankedOptionCategory[] categories = RankedOptionCategory.values();
        // The loop runs one step past the last category (i <= length) so that the key bindings
        // button takes the next grid slot; e.g. with 3 categories, i = 3 gives 3 % 2 = 1 (right
        // column) and 3 / 2 = 1 (second row).
        for (int i = 0; i <= categories.length; i++) {
            // The left column starts 155 px left of centre and the right column 160 px further on,
            // which leaves a 10 px gap between the 150 px buttons.
            int x = this.field_22789 / 2 - 155 + (i % 2) * 160;
            int y = this.field_22790 / 6 + (i / 2) * 24;
            if (i == categories.length) {
                this.method_25411(new class_4185(x, y, 150, 20, new class_2588("projectelo.button.ranked_controls").method_27693("..."), button -> this.openScreen(new KeyBindingScreen(this))));
            } else {
                RankedOptionCategory category = categories[i];
                // The translation key uses the constant's name lower-cased with Locale.ROOT, so
                // the key is the same whatever the player's default locale is.
                this.method_25411(new class_4185(x, y, 150, 20, new class_2588("projectelo.option_category." + category.name().toLowerCase(Locale.ROOT)).method_27693("..."), button -> this.openScreen(new ModOptionScreen(this, category))));
            }
        }
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
    }
}
