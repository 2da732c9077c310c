package com.pelbebex.client.gui.screen;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Date;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_442;

/**
 * Shown by RankedMainScreen.create() while the contents agreement has not been accepted. Agreeing
 * stores the time of agreement in PRODUCT_AGREEMENT, so the main menu opens directly from then
 * on; disagreeing goes back to the title screen and asks again next time.
 */
public class ContentsAgreementScreen extends WarningScreen {

    public ContentsAgreementScreen() {
        // Closing counts as declining in WarningScreen, so this screen never returns to a parent
        // on its own. Both answers open their next screen here.
        super(new class_442(), new class_2588("projectelo.title.contents_agreement"), agreed -> {
            if (agreed) {
                // Stored before the main screen is created, so RankedMainScreen.create() sees the
                // agreement and opens the menu directly.
                SpeedRunOption.setOption(RankedOptions.PRODUCT_AGREEMENT, ClientUtils.getDateFormat(new Date(), false));
                class_310.method_1551().method_1507(RankedMainScreen.create());
            } else {
                // This branch also runs when the screen is closed.
                class_310.method_1551().method_1507(new class_442());
            }
        }, new class_2588("projectelo.button.agree").method_27692(class_124.field_1060), new class_2588("projectelo.button.disagree"),
                new class_2588("projectelo.text.contents_agreement"));
    }
}
