package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.world.WorldCreator;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Asks whether to leave the weekly race world; a run that is not finished is lost.
 */
public class LeaveRaceConfirmScreen extends RankedScreen {

    public LeaveRaceConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_leave_race").method_27695(class_124.field_1061, class_124.field_1067));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Stopping the world also ends the race run and its ghost replay; the race screen then
        // loads the race again, with any new record.
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            // The world is stopped before the next screen is opened.
            WorldCreator.getInstance().stopWorld();
            // A new race screen is opened rather than returning to the parent.
            this.openScreen(new RaceInfoScreen());
        }));

        // No returns to the parent and keeps the world running.
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);
    }
}
