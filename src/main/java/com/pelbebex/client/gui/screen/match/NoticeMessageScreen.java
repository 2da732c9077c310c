package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

/**
 * Shows one translated message (the screen's title), wrapped to the screen, with a button back to
 * the parent.
 */
public class NoticeMessageScreen extends RankedScreen {

    /**
     * @param args the translation's arguments; a missing one may be null
     */
    public NoticeMessageScreen(class_437 parent, String translationKey, Object... args) {
        super(parent, new class_2588(translationKey, args));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The button spans height / 2 + 40 to + 60. The message block below is placed relative to
        // it.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 + 40, 200, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        // The message block ends 10 px above the button, so longer messages start higher up.
        List<class_5348> lines = this.field_22793.method_1728(this.field_22785, (int) (this.field_22789 * 0.8f));
        // Lines wrap at 80% of the width. Example: three lines on a 240 px screen start at 120 +
        // 30 - 30 = 120 and end at 150, 10 px above the button at 160.
        int y = this.field_22790 / 2 + 30 - lines.size() * 10;
        for (class_5348 line : lines) {
            method_27534(matrices, this.field_22793, line, this.field_22789 / 2, y, 0xFFFFFF);
            y += 10;
        }
    }
}
