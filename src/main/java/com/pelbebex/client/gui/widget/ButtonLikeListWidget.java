/*
 * Lays buttons out in a scrolling list, either as pairs of 150-wide buttons side by side or as one
 * centred button per row. addButtonEntry sets each button's width and horizontal position and
 * decides whether it joins the last row or starts a new one. Each row sets its buttons' vertical
 * position only when it is drawn. getHoveredButton scans the rows in order and returns the first
 * button that contains the point.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class ButtonLikeListWidget extends class_4265<ButtonLikeListWidget.ButtonEntry> {

    private final boolean singleColumn;
    /**
     * This holds a row that has only one button so far; it is cleared once the row gets its second
     * button.
     */
    private ButtonEntry latestInsertedEntry = null;

    public ButtonLikeListWidget(class_310 minecraftClient, int width, int height, int top, int bottom, int itemHeight, boolean singleColumn) {
        super(minecraftClient, width, height, top, bottom, itemHeight);
        this.singleColumn = singleColumn;
        this.field_22744 = false;
    }

    public <T extends class_339> T addButtonEntry(T buttonWidget) {
        buttonWidget.method_25358(150);
        // The first button of a pair starts 155 left of centre, and the second is moved 160
        // further, to 5 right of centre. For example, a width of 400 gives x 45 and x 205.
        buttonWidget.field_22760 = this.field_22742 / 2 - 155;
        if (this.latestInsertedEntry != null && !this.singleColumn) {
            buttonWidget.field_22760 += 160;
            this.latestInsertedEntry.buttons.add(buttonWidget);
            // Clearing this makes the third button start a new row.
            this.latestInsertedEntry = null;
        } else {
            ButtonEntry entry = new ButtonEntry(Lists.newArrayList(buttonWidget));
            this.method_25321(entry);
            this.latestInsertedEntry = entry;
            // In single-column mode, the extra 80 puts a 150-wide button at 75 left of centre, so
            // it is centred. A width of 400 gives x 125.
            if (this.singleColumn) buttonWidget.field_22760 += 80;
        }
        return buttonWidget;
    }

    @Override
    public int method_25322() {
        return 400;
    }

    @Override
    protected int method_25329() {
        return super.method_25329() + 32;
    }

    public Optional<class_339> getHoveredButton(double mouseX, double mouseY) {
        for(ButtonEntry buttonEntry : this.method_25396()) {
            for(class_339 abstractButtonWidget : buttonEntry.buttons) {
                if (abstractButtonWidget.method_25405(mouseX, mouseY)) {
                    return Optional.of(abstractButtonWidget);
                }
            }
        }

        return Optional.empty();
    }

    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    public static class ButtonEntry extends class_4265.class_4266<ButtonEntry> {
        private final List<class_339> buttons;

        private ButtonEntry(List<class_339> buttons) {
            this.buttons = buttons;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            for(class_339 abstractButtonWidget : this.buttons) {
                // Every draw overwrites the button's y, so any y set before adding is ignored. Hit
                // tests in getHoveredButton use the position from the last draw.
                abstractButtonWidget.field_22761 = y;
                abstractButtonWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.buttons;
        }
    }
}
