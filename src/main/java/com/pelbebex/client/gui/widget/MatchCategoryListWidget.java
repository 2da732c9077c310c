/*
 * Shows a selectable list of run categories for an online match and writes the chosen category
 * back into the match's option object. updateMatchInfo rebuilds the list from all registered
 * categories except hidden ones, ones with a condition and the custom category. It places the
 * match's current category first and selects it. Every selection, whether from a left click or
 * from code, goes through method_25313, which stores the category in the option.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.match.online.OnlineMatch;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.Collection;
import java.util.Comparator;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class MatchCategoryListWidget extends class_4280<MatchCategoryListWidget.MatchCategoryEntry> {

    private final class_437 currentScreen;
    private OnlineMatch onlineMatch;

    public MatchCategoryListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        // The list is 80 narrower than the screen, starts at 24 and uses 22-pixel rows. The same
        // 80 is then passed to method_25333.
        super(minecraftClient, currentScreen.field_22789 - 80, currentScreen.field_22790, 24, currentScreen.field_22790, 22);
        this.currentScreen = currentScreen;
        this.onlineMatch = onlineMatch;
        this.method_25333(80);
    }

    @Override
    protected int method_25329() {
        return this.field_19087 - 8;
    }

    public boolean isEmpty() {
        return this.method_25396().isEmpty();
    }

    public void updateMatchInfo(OnlineMatch onlineMatch) {
        this.onlineMatch = onlineMatch;
        // The old entries are cleared first, so calling this again does not add duplicates.
        this.method_25339();
        Collection<RunCategory> allCategories = RunCategory.getCategories().values();
        // The currently selected category is listed first
        allCategories.stream().filter(category -> !category.isHideCategory() && category.getConditionJson() == null && RunCategories.CUSTOM != category).sorted(Comparator.comparing(runCategory -> runCategory.equals(this.onlineMatch.getOption().getCategory()) ? -1 : 0)).forEach(category -> {
            MatchCategoryEntry entry = new MatchCategoryEntry(category);
            this.method_25321(entry);
            if (this.onlineMatch.getOption().getCategory().equals(category)) {
                // Selecting the entry writes the same category back into the option.
                this.method_25313(entry);
            }
        });
    }

    @Override
    public void method_25313(@Nullable MatchCategoryListWidget.MatchCategoryEntry entry) {
        super.method_25313(entry);
        // A null selection clears the highlight and leaves the option unchanged.
        if (entry != null) this.onlineMatch.getOption().setCategory(entry.category);
    }

    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class MatchCategoryEntry extends class_4280.class_4281<MatchCategoryListWidget.MatchCategoryEntry> {
        private final RunCategory category;

        public MatchCategoryEntry(RunCategory category) {
            this.category = category;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchCategoryListWidget.this.field_22740.field_1772;
            class_437 screen = MatchCategoryListWidget.this.currentScreen;
            // The leading space indents the text. The selected entry and the others get different
            // formatting.
            class_5250 categoryText = new class_2585(" ").method_10852(this.category.getText().method_11020().method_27692(MatchCategoryListWidget.this.method_25334() == this ? class_124.field_1054 : class_124.field_1068));
            // The text is centred vertically. For example, a 22-pixel row gives an offset of (22 -
            // 9) / 2 = 6.
            screen.method_27535(matrices, textRenderer, categoryText, x, y + (entryHeight - 9) / 2, 16777215);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects the entry. The base handler still runs for every button, and
            // its result is returned.
            if (button == 0) {
                MatchCategoryListWidget.this.method_25313(this);
            }
            return super.method_25402(mouseX, mouseY, button);
        }
    }
}
