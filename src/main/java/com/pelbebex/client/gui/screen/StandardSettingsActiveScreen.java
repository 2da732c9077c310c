/*
 * Asks the player whether they use standard settings, with a yes button and a no button. Either
 * button stores today's date under STANDARD_SETTINGS_CHECKED, sets ENABLE_STANDARD_SETTINGS_RESET
 * to the answer and opens the target screen. Rendering draws the background, then the widgets,
 * then the wrapped question centred near the top.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Date;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * This screen asks the player whether they use standard settings.
 */
public class StandardSettingsActiveScreen extends RankedScreen {
    private final class_437 target;

    public StandardSettingsActiveScreen(class_437 target) {
        // No parent is kept and the title is empty; moving on is handled by the answer buttons,
        // which open target.
        super(null, class_2585.field_24366);
        this.target = target;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The two 100-wide buttons sit side by side, the left one at centre-102 and the right one
        // at centre+2, leaving a 4-pixel gap, 66 pixels above the bottom.
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 66, 100, 20, new class_2588("projectelo.button.yes_i_do").method_27695(class_124.field_1061, class_124.field_1067), button -> {
            // If it's standard, sets current time and option as true
            SpeedRunOption.setOption(RankedOptions.STANDARD_SETTINGS_CHECKED, ClientUtils.getDateFormat(new Date(), false));
            SpeedRunOption.setOption(RankedOptions.ENABLE_STANDARD_SETTINGS_RESET, true);
            openScreen(target);
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 66, 100, 20, new class_2588("projectelo.button.no_i_do_not").method_27695(class_124.field_1054, class_124.field_1067), button -> {
            // If it's not, sets current time and option as false
            SpeedRunOption.setOption(RankedOptions.STANDARD_SETTINGS_CHECKED, ClientUtils.getDateFormat(new Date(), false));
            SpeedRunOption.setOption(RankedOptions.ENABLE_STANDARD_SETTINGS_RESET, false);
            openScreen(target);
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        List<class_5348> strings = Lists.newArrayList();
        // The question is wrapped to 80% of the screen width; for example, a width of 400 gives
        // lines of at most 320 pixels.
        strings.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.standard_settings_question").method_27692(class_124.field_1054), (int)(this.field_22789 * 0.8)));
        int index = 0;
        for (class_5348 string : strings) {
            // Line n is drawn at y = 40 + n × (font line height + 2), so lines stack downward with
            // a 2-pixel gap.
            drawCenteredTextWithShadow(matrices, this.field_22793, string, this.field_22789 / 2, 40 + ((index++) * (this.field_22793.field_2000 + 2)), 0xFFFFFF);
        }
    }
}
