package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Shown while a replay is downloaded and read on another thread. That thread replaces it, with the
 * replay world or with a notice of the failure, so it cannot be closed by hand.
 */
public class ReplayLoadingScreen extends RankedScreen {

    public ReplayLoadingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.loading_replay"));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // The title sits 10 px above the centre and the loading text 2 px below it, 12 px apart.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFF);
        this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 2);
    }
}
