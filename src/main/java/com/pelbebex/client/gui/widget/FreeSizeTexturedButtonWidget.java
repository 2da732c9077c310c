/*
 * A label-less button drawn entirely from a texture region that is stretched to the button's size.
 * While the mouse is over it, the region is shifted down by a fixed V offset. The texture sheet's
 * size is passed in rather than assumed, and the hover callback runs after the image is drawn.
 */
package com.pelbebex.client.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

public class FreeSizeTexturedButtonWidget extends class_4185 {
    private final class_2960 texture;
    private final int u;
    private final int v;
    private final int hoveredVOffset;
    private final int drawWidth;
    private final int drawHeight;
    private final int textureWidth;
    private final int textureHeight;

    public FreeSizeTexturedButtonWidget(int x, int y, int width, int height, int u, int v, int hoveredVOffset, int drawWidth, int drawHeight, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_4185.class_5316 tooltipSupplier) {
        super(x, y, width, height, class_2585.field_24366, pressAction, tooltipSupplier);
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.texture = texture;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310.method_1551().method_1531().method_22813(this.texture);
        int currentV = this.v;
        // For example, with v 0 and an offset of 20, the hovered button samples from V 20.
        if (this.method_25367()) {
            currentV += this.hoveredVOffset;
        }

        RenderSystem.enableDepthTest();
        // The drawWidth-by-drawHeight region at u and currentV is scaled onto the button's width
        // and height, so the two sizes may differ.
        method_25293(matrices, this.field_22760, this.field_22761,
                this.field_22758, this.field_22759,
                (float)this.u, (float)currentV, this.drawWidth, this.drawHeight, this.textureWidth, this.textureHeight);
        if (this.method_25367()) {
            // This runs only while hovered, with the mouse position, after the texture has been
            // drawn.
            this.method_25352(matrices, mouseX, mouseY);
        }
    }
}
