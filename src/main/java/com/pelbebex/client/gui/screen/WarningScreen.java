package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

/**
 * Shows one or more messages with an accept and a decline button, and hands the player's choice
 * to the callback. The callback decides which screen comes next, so closing this screen counts as
 * declining rather than going back to the parent.
 */
public class WarningScreen extends RankedScreen {
    private final Consumer<Boolean> callback;
    private final class_2561 acceptText;
    private final class_2561 declineText;
    private final class_2561[] messages;
    private boolean answered = false;

    protected WarningScreen(class_437 parent, class_2561 title, Consumer<Boolean> callback, class_2561 acceptText, class_2561 declineText, class_2561... messages) {
        super(parent, title);
        this.callback = callback;
        this.acceptText = acceptText;
        this.declineText = declineText;
        this.messages = messages;
    }

    /**
     * Opens a warning with the messages when the condition holds; the callback then gets true when
     * the player goes on and false when they do not.
     *
     * @return whether the warning was shown. When it was not, the callback is not called and the
     * caller goes straight on.
     */
    public static boolean check(BooleanSupplier condition, Consumer<Boolean> callback, class_2561... messages) {
        // When the condition is false, no screen opens and the callback is never called.
        if (!condition.getAsBoolean()) return false;
        class_310 client = class_310.method_1551();
        // The screen open now becomes the parent. The callback has to open whatever follows,
        // because closing this screen does not return to the parent by itself.
        client.method_1507(new WarningScreen(client.field_1755, new class_2588("projectelo.title.warning"), callback, new class_2588("gui.proceed"), class_5244.field_24335, messages));
        return true;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Accept goes on the left and decline on the right, both 100 px wide with a 4 px gap at
        // the centre, 50 px above the bottom.
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 50, 100, 20, this.acceptText, button -> this.answer(true)));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 50, 100, 20, this.declineText, button -> this.answer(false)));
    }

    /**
     * Only the first answer counts, so a second click or a close while the next screen opens
     * cannot call the callback again.
     */
    private void answer(boolean accepted) {
        if (this.answered) return;
        // This is set before the callback runs, so a close that happens while the callback opens
        // the next screen finds it already set.
        this.answered = true;
        this.callback.accept(accepted);
    }

    @Override
    public void method_25419() {
        // super is not called, so the callback alone decides which screen follows a close.
        this.answer(false);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // The title sits at y 30, styled each frame from a copy made by method_27662.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785.method_27662().method_27695(class_124.field_1061, class_124.field_1067), this.field_22789 / 2, 30, 0xFFFFFF);

        // Each message is wrapped to 80% of the width; a blank line separates the messages.
        List<class_5348> lines = Lists.newArrayList();
        for (class_2561 message : this.messages) {
            // The separator goes before every message except the first, so no blank line trails
            // the last one. A message that wraps to no lines adds no separator after it.
            if (!lines.isEmpty()) lines.add(class_2585.field_24366);
            lines.addAll(this.field_22793.method_1728(message, (int) (this.field_22789 * 0.8)));
        }
        // Messages start at y 50, below the title, and each line takes the font height plus 2 px.
        int y = 50;
        for (class_5348 line : lines) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, line, this.field_22789 / 2, y, 0xFFFFFF);
            y += this.field_22793.field_2000 + 2;
        }
    }
}
