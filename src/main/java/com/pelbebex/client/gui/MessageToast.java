package com.pelbebex.client.gui;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * A toast with one message, wrapped to the toast's width and centred in it. An important toast
 * shows its text in yellow and stays twice as long.
 */
public class MessageToast implements class_368 {
    private static final class_2960 TEXTURE = new class_2960("textures/gui/toasts.png");
    private static final int WIDTH = 160;
    private static final int HEIGHT = 32;
    private static final int PADDING = 8;

    private final String message;
    private final boolean important;

    public MessageToast(String message) {
        this(message, false);
    }

    public MessageToast(String message, boolean important) {
        this.message = message;
        this.important = important;
    }

    /**
     * @param startTime milliseconds since the toast was shown
     */
    @Override
    public class_368.class_369 method_1986(class_4587 matrices, class_374 manager, long startTime) {
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        client.method_1531().method_22813(TEXTURE);
        class_332.method_25293(matrices, 0, 0, WIDTH, HEIGHT, 0f, 64f, WIDTH, HEIGHT, 256, 256);

        // Lines are wrapped to 144 px, which is WIDTH 160 minus PADDING 8 on each side.
        List<class_5348> lines = textRenderer.method_1728(class_2561.method_30163(this.message), WIDTH - PADDING * 2);
        // 10 pixels per line, the block centred vertically; 9 is the font height.
        int y = (HEIGHT - (lines.size() * 10 - 1)) / 2;
        for (class_5348 line : lines) {
            // Each line starts PADDING px from the left edge; only the colour depends on
            // important.
            textRenderer.method_27528(matrices, line, PADDING, y, this.important ? 0xFFFF00 : 0xFFFFFF);
            y += 10;
        }
        // field_2210 is returned for the first 10000 ms of an important toast and the first 5000
        // ms of any other, and field_2209 after that.
        return startTime < (this.important ? 10000L : 5000L) ? class_368.class_369.field_2210 : class_368.class_369.field_2209;
    }
}
