/*
 * Offers two stacked 200-pixel buttons near the vertical centre that open the Elo and phase point
 * leaderboards, plus a back button 30 pixels above the bottom edge that closes this screen through
 * method_25419. The buttons are added in method_25426 after the parent's setup. method_25394
 * paints the background, lets super draw the children, then draws the title at y 8.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.PhaseLeaderboardScreen;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Lets the player choose between the Elo leaderboard and the phase point leaderboard.
 */
public class LeaderboardMenuScreen extends RankedScreen {

    public LeaderboardMenuScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.leaderboard"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Both leaderboards get this screen as parent, so closing one comes back here.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 24, 200, 20, new class_2588("projectelo.button.elo_leaderboard"), button -> this.openScreen(new EloLeaderboardScreen(this))));
        // The first button spans centre-24 to centre-4, so starting this one at the centre leaves
        // a 4 px gap between the two rows.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2, 200, 20, new class_2588("projectelo.title.phase_point_leaderboard"), button -> this.openScreen(new PhaseLeaderboardScreen(this))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The background goes first so that the buttons and the title drawn after it are not
        // covered.
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
    }
}
