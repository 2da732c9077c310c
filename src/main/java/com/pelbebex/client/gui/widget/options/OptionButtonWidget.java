/*
 * Makes a 20-pixel-high button whose label comes from a supplier and is re-read after every press.
 * Its tooltip comes from a supplier that is called on each tooltip render and wrapped to 70% of
 * the scaled window width. Position and width start at zero and must be set with setDimension
 * before the button can be seen or hovered at a useful size.
 */
package com.pelbebex.client.gui.widget.options;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_5348;

public class OptionButtonWidget extends class_4185 {

    public OptionButtonWidget(Supplier<class_2561> messageUpdater, class_4241 onPress) {
        // The cast selects the supplier overload, and the empty list makes the tooltip callback
        // return without drawing.
        this(messageUpdater, onPress, (Supplier<List<? extends class_5348>>) ImmutableList::of);
    }

    public OptionButtonWidget(Supplier<class_2561> messageUpdater, class_4241 onPress, class_2561 tooltip) {
        // Each call builds a fresh one-element list around the same tooltip.
        this(messageUpdater, onPress, (Supplier<List<? extends class_5348>>) () -> Lists.newArrayList(tooltip));
    }

    public OptionButtonWidget(Supplier<class_2561> messageUpdater, class_4241 onPress, Supplier<List<? extends class_5348>> tooltipSupplier) {
        super(0, 0, 0, 20, messageUpdater.get(), button -> {
            onPress.onPress(button);
            // The label is refreshed after onPress runs, so it can reflect any state the press
            // changed.
            button.method_25355(messageUpdater.get());
        }, (button, matrices, mouseX, mouseY) -> {
            List<? extends class_5348> supplierList = tooltipSupplier.get();
            if (supplierList.isEmpty()) return;
            List<class_5348> toolTipList = Lists.newArrayList();
            class_310 client = class_310.method_1551();

            for (class_5348 stringRenderable : supplierList) {
                // Each line is wrapped to 70% of the scaled window width. For example, a width of
                // 400 wraps at 280 pixels.
                toolTipList.addAll(client.field_1772.method_1728(stringRenderable, (int) (client.method_22683().method_4486() * 0.7f)));
            }

            // Nothing is drawn when no screen is open.
            if (client.field_1755 != null) {
                client.field_1755.method_25417(matrices, toolTipList, mouseX, mouseY);
            }
        });
    }

    public void setDimension(int x, int y, int width) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Hover needs the visible flag and a half-open rectangle. With x 10 and width 100, mouseX
        // 10 to just under 110 counts, and 110 does not.
        return this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
    }
}
