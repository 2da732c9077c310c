package com.pelbebex.client.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

/**
 * A vanilla-looking button of any width and height. The vanilla button texture is only 200x20, so
 * its 3-pixel top and bottom borders are drawn as they are and the rows between them are stretched
 * to the button's height; each half of the width comes from the matching end of the texture.
 */
public class FreeSizeButtonWidget extends class_4185 {
    private static final int TEXTURE_WIDTH = 200;
    private static final int TEXTURE_HEIGHT = 20;
    private static final int BORDER = 3;

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_5316 tooltipSupplier) {
        super(x, y, width, height, message, onPress, tooltipSupplier);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        client.method_1531().method_22813(field_22757);
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();

        // Row 0 of the button texture starts at v 46: inactive, then normal, then hovered.
        int v = 46 + this.method_25356(this.method_25367()) * TEXTURE_HEIGHT;
        // Example at height 30: texture rows v to v + 3 are drawn 3 high at the top, rows v + 3 to
        // v + 17 are stretched to 24, and rows v + 17 to v + 20 are drawn 3 high at the bottom.
        this.drawBand(matrices, this.field_22761, BORDER, v, BORDER);
        // At 6 px high or less the middle height is 0 or negative, and drawBand skips it.
        this.drawBand(matrices, this.field_22761 + BORDER, this.field_22759 - BORDER * 2, v + BORDER, TEXTURE_HEIGHT - BORDER * 2);
        this.drawBand(matrices, this.field_22761 + this.field_22759 - BORDER, BORDER, v + TEXTURE_HEIGHT - BORDER, BORDER);

        // (height - 8) / 2 centres the text vertically: 6 for a 20 px button. The text is grey
        // when field_22763 is false.
        method_27534(matrices, client.field_1772, this.method_25369(), this.field_22760 + this.field_22758 / 2, this.field_22761 + (this.field_22759 - 8) / 2, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
        if (this.method_25367()) this.method_25352(matrices, mouseX, mouseY);
    }

    /**
     * Draws texture rows v to v + sourceHeight, stretched to height, across the button's width:
     * the left half from the texture's left end and the right half from its right end.
     */
    private void drawBand(class_4587 matrices, int y, int height, int v, int sourceHeight) {
        // Skips the middle band of buttons 6 px high or less, where its height would be 0 or
        // negative.
        if (height <= 0) return;
        int leftWidth = this.field_22758 / 2;
        // The right half takes the odd pixel: a width of 201 gives 100 on the left and 101 on the
        // right.
        int rightWidth = this.field_22758 - leftWidth;
        class_332.method_25293(matrices, this.field_22760, y, leftWidth, height, 0f, v, leftWidth, sourceHeight, 256, 256);
        // u starts at 200 - rightWidth so the right half ends at the texture's right edge; for 101
        // px, u is 99.
        class_332.method_25293(matrices, this.field_22760 + leftWidth, y, rightWidth, height, TEXTURE_WIDTH - rightWidth, v, rightWidth, sourceHeight, 256, 256);
    }
}
