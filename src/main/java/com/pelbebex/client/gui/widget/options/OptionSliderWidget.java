/*
 * Makes a 20-pixel-high slider for a value between minValue and maxValue. The constructor scales
 * the starting value into the 0 to 1 position the base slider stores. Each value change converts
 * that position back to the caller's range and passes it to updateValue, and each message update
 * re-reads the label from messageUpdater. Position and width start at zero until setDimension is
 * called. Tooltips are built and wrapped the same way as in OptionButtonWidget.
 */
package com.pelbebex.client.gui.widget.options;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public class OptionSliderWidget extends class_357 {

    private final Supplier<class_2561> messageUpdater;
    private final Consumer<Double> updateValue;
    private final double minValue;
    private final double maxValue;
    private final Supplier<List<? extends class_5348>> tooltipSupplier;

    public OptionSliderWidget(Supplier<class_2561> messageUpdater, Consumer<Double> updateValue, double optionValue, double minValue, double maxValue) {
        this(messageUpdater, updateValue, optionValue, minValue, maxValue, (Supplier<List<? extends class_5348>>) ImmutableList::of);
    }

    public OptionSliderWidget(Supplier<class_2561> messageUpdater, Consumer<Double> updateValue, double optionValue, double minValue, double maxValue, class_2561 tooltip) {
        this(messageUpdater, updateValue, optionValue, minValue, maxValue, (Supplier<List<? extends class_5348>>) () -> Lists.newArrayList(tooltip));
    }

    public OptionSliderWidget(Supplier<class_2561> messageUpdater, Consumer<Double> updateValue, double optionValue, double minValue, double maxValue, Supplier<List<? extends class_5348>> tooltipSupplier) {
        // Normalizes the start value and clamps it to 0..1. With min 0 and max 200, a value of 50
        // gives 0.25, and 250 gives 1.25, which is clamped to 1.0.
        super(0, 0, 0, 20, messageUpdater.get(), class_3532.method_15350((optionValue - minValue) / (maxValue - minValue), 0.0, 1.0));
        this.messageUpdater = messageUpdater;
        this.updateValue = updateValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.tooltipSupplier = tooltipSupplier;
    }

    public void setDimension(int x, int y, int width) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
    }

    @Override
    protected void method_25346() {
        // The label is read from the supplier rather than built from the slider position, so it
        // shows whatever state updateValue has changed.
        this.method_25355(this.messageUpdater.get());
    }

    @Override
    protected void method_25344() {
        // Inverse of the constructor's scaling: a position of 0.25 with min 0 and max 200 gives
        // 0.25 × 200 + 0 = 50.
        this.updateValue.accept(this.field_22753 * (maxValue - minValue) + minValue);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Same half-open hover rectangle as OptionButtonWidget, gated on the visible flag.
        return this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
    }

    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
        List<? extends class_5348> supplierList = this.tooltipSupplier.get();
        // An empty supplier list means no tooltip is drawn.
        if (supplierList.isEmpty()) return;
        List<class_5348> toolTipList = Lists.newArrayList();
        class_310 client = class_310.method_1551();

        for (class_5348 stringRenderable : supplierList) {
            toolTipList.addAll(client.field_1772.method_1728(stringRenderable, (int) (client.method_22683().method_4486() * 0.7f)));
        }

        if (client.field_1755 != null) {
            client.field_1755.method_25417(matrices, toolTipList, mouseX, mouseY);
        }
    }
}
