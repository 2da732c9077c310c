package com.pelbebex.client.gui.screen.race;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Shown over the race world when a weekly race run is completed: the final time against the
 * previous record and how far the server has got with the submitted run. Its buttons unlock once
 * the result has had its time on screen (see markEnd).
 */
public class RaceResultScreen extends RankedScreen {

    private final WeeklyRace race;
    private final long finalTime;
    /**
     * Volatile because markEnd writes it from a worker thread while rendering reads it every
     * frame.
     */
    private volatile boolean ended = false;
    private class_4185 leaveButton;
    private class_4185 closeButton;

    public RaceResultScreen(RaceInfoScreen parent, WeeklyRace race) {
        super(parent, new class_2588("projectelo.title.weekly_race").method_27693(" #" + race.getID()));
        this.race = race;
        // Read once, so the shown time stays at its value when this screen was made even if the
        // timer keeps counting.
        this.finalTime = InGameTimer.getInstance().getInGameTime();
    }

    /**
     * Unlocks the buttons. Called from a worker thread.
     */
    public void markEnd() {
        this.ended = true;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Leaving goes to the race screen, which loads the race again with the new record.
        this.leaveButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 40, 100, 20, new class_2588("menu.returnToMenu"), button -> {
            // The world is stopped before the parent screen opens.
            WorldCreator.getInstance().stopWorld();
            this.openScreen(this.getParent());
        }));
        this.closeButton = this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 40, 100, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    /**
     * Closing goes back to the race world, not to the parent.
     */
    @Override
    public void method_25419() {
        // Before markEnd, or without a client, closing does nothing, whatever triggers it.
        if (this.ended && this.field_22787 != null) this.field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Both buttons follow ended every frame, because markEnd only sets the flag.
        this.leaveButton.field_22763 = this.closeButton.field_22763 = this.ended;
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785.method_27662().method_27695(class_124.field_1054, class_124.field_1067), centerX, 30, 0xFFFFFF);

        // The time is drawn at double size; coordinates inside are halved.
        matrices.method_22903();
        matrices.method_22905(2f, 2f, 1f);
        // Under the 2x scale, centerX / 2 and y 28 land at centerX and y 56 on screen.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(this.finalTime)).method_27692(class_124.field_1075), centerX / 2, 28, 0xFFFFFF);
        matrices.method_22909();

        WeeklyRaceRecord record = this.race.getUser();
        if (record != null) {
            // Lower is better; a time equal to the record is not a new best.
            boolean newBest = this.finalTime < record.getTime();
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.my_race_record").method_27693(": " + InGameTimerUtils.timeToStringFormat(record.getTime()) + String.format(" (#%s)", record.getRank()))
                    .method_10852(newBest ? new class_2585(" ").method_10852(new class_2588("projectelo.title.new_best").method_27692(class_124.field_1060)) : class_2585.field_24366), centerX, 82, 0xFFFFFF);
        }

        // Phase 0 is this client sending the run; later phases come from the server.
        if (this.race.getResult() != null && this.race.getResult().getPhase() >= 0) {
            // Example: phase 2 uses the key "projectelo.text.race_phase.2". A null result or a
            // negative phase shows no line.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_phase." + this.race.getResult().getPhase()).method_27692(class_124.field_1080), centerX, 100, 0xFFFFFF);
        }
        // The loading text stays until markEnd, matching the locked buttons.
        if (!this.ended) this.renderLoadingText(matrices, centerX, 112);
    }
}
