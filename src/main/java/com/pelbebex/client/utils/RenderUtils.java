package com.pelbebex.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.class_1041;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class RenderUtils {

    /**
     * Draws a player's face from their skin, the hat layer over it, scaled to width by height. The
     * default skin is drawn until the player's own has loaded.
     */
    public static void renderPlayerHead(UUID uuid, class_4587 matrices, int x, int y, int width, int height) {
        // The skin texture is bound once and used by both draws below.
        class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(UUIDUtils.toString(uuid)));
        // Blending lets the transparent parts of the hat layer show the face beneath.
        RenderSystem.enableBlend();
        // Face at (8,8) and hat at (40,8), each 8x8 in the 64x64 skin.
        class_332.method_25293(matrices, x, y, width, height, 8f, 8f, 8, 8, 64, 64);
        class_332.method_25293(matrices, x, y, width, height, 40f, 8f, 8, 8, 64, 64);
        // Turned off again so later drawing is not blended.
        RenderSystem.disableBlend();
    }

    /**
     * Draws text with a one-pixel black outline. The outline is a black copy of the text, since a
     * colour in the text's own style would otherwise win over the colour argument.
     */
    public static void drawOutlineText(class_327 textRenderer, class_4587 matrices, class_2561 text, int x, int y) {
        // The outline is drawn first and the text goes on top. 0xFFFFFF applies only where the
        // text's style sets no colour.
        ClientUtils.drawTextWithOutLine(textRenderer, matrices, text.method_27662().method_27692(class_124.field_1074), x, y, 0);
        textRenderer.method_27528(matrices, text, x, y, 0xFFFFFF);
    }

    /**
     * Limits drawing to a rectangle given in scaled GUI coordinates. GL counts from the bottom of
     * the framebuffer in real pixels, so the rectangle is scaled and flipped.
     */
    public static void enableScissor(int x, int y, int width, int height) {
        class_1041 window = class_310.method_1551().method_22683();
        double scale = window.method_4495();
        // With scale 2 and a framebuffer 1080 high, y 10 and height 100 give a bottom edge at 1080
        // - 110 * 2 = 860. The casts truncate.
        RenderSystem.enableScissor((int) (x * scale), (int) (window.method_4506() - (y + height) * scale), (int) (width * scale), (int) (height * scale));
    }

    public static void disableScissor() {
        // Scissors do not nest, so each enable needs one disable.
        RenderSystem.disableScissor();
    }
}
