/*
 * Shows a per-season phase-point leaderboard fetched from the ranked API, with two arrow buttons
 * that step between seasons. loadLeaderboard drives everything: it drops the cached rows when the
 * season changes, fetches on a worker thread when the cache is empty, fills leaderboardData and
 * hands the list to the widget on the client thread. The season buttons' field_22763 flags double
 * as a loading flag. Both false means a fetch is in flight; render then shows loading text, and
 * further load calls return early. The scroll amount is captured on each mouse click so a later
 * widget refresh for the same season can reuse it.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.UserLeaderboardWidget;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class PhaseLeaderboardScreen extends RankedScreen {

    private class_4185 prevSeasonButton;
    private class_4185 nextSeasonButton;
    private UserLeaderboardWidget leaderboardWidget;
    /**
     * Copy-on-write because the worker thread appends rows while the client thread may be
     * iterating the same list inside the widget.
     */
    private final CopyOnWriteArrayList<LeaderboardPlayer> leaderboardData = new CopyOnWriteArrayList<>();
    /**
     * Stays -1 until the first response reports the live season; the next-season button compares
     * against it.
     */
    private int currentSeason = -1;
    private int currentPhase = -1;
    /**
     * Starting at -1 makes the first load omit the season parameter, so the server answers with
     * the current season.
     */
    private int seasonNumber = -1;

    /**
     * Epoch milliseconds, or null when the response has a JSON null endsAt; both render and
     * getSeasonText skip the end-time parts on null.
     */
    private Long phaseEndTime = null;
    /**
     * Null until the first click; it is reset to null whenever a different season is requested.
     */
    private Double previousScrollAmount  = null;

    public PhaseLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.phase_point_leaderboard"));
    }

    /**
     * Requests the given season, reusing cached rows when the season is unchanged (for example
     * after the screen is re-initialised).
     */
    private void loadLeaderboard(int seasonNumber) {
        // Both buttons disabled means a request is already running, so a second one is refused.
        if (!this.prevSeasonButton.field_22763 && !this.nextSeasonButton.field_22763) return;

        // A new season clears the cache and empties the widget, which forces the fetch branch
        // below.
        if (this.seasonNumber != seasonNumber) {
            previousScrollAmount = null;
            leaderboardData.clear();
            leaderboardWidget.updatePlayerList(new CopyOnWriteArrayList<>(), 0.0);
        }
        this.seasonNumber = seasonNumber;
        // Disabling both buttons marks the screen as loading until the response re-enables at
        // least one of them.
        this.prevSeasonButton.field_22763 = this.nextSeasonButton.field_22763 = false;

        if (this.leaderboardData.isEmpty()) {
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {

                // Season 3 requests "phase-leaderboard?season=3"; -1 or 0 requests plain
                // "phase-leaderboard", which yields the current season.
                JsonElement result = ClientUtils.getApiResponse("phase-leaderboard" + (seasonNumber > 0 ? "?season=" + seasonNumber : ""));
                // On a null response both buttons stay disabled, so the loading text remains and
                // loadLeaderboard keeps returning early.
                if (result == null) return;

                // Only a request without a season parameter learns the live season and phase, and
                // adopts that season as the one shown.
                if (seasonNumber <= 0) {

                    this.currentSeason = result.getAsJsonObject().getAsJsonObject("phase").get("season").getAsInt();
                    this.currentPhase = result.getAsJsonObject().getAsJsonObject("phase").get("number").getAsInt();
                    this.seasonNumber = this.currentSeason;
                }

                JsonElement seasonEnd = result.getAsJsonObject().getAsJsonObject("phase").get("endsAt");
                // endsAt is in seconds; multiplying by 1000L turns it into milliseconds in long
                // arithmetic, so the product cannot overflow an int.
                this.phaseEndTime = seasonEnd.isJsonNull() ? null : seasonEnd.getAsInt() * 1000L;

                JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");

                for (JsonElement jsonElement : playerListArray) {
                    this.leaderboardData.add(PelbeBexClient.GSON.fromJson(jsonElement, LeaderboardPlayer.class));
                }

                // With current season 3, showing season 1 enables only "next"; showing season 3
                // enables only "prev".
                this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
                this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
                // Widget updates are posted to the client thread, since this lambda runs on the
                // executor.
                class_310.method_1551().execute(() -> this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount));
            });
        } else {
            // The cache path runs synchronously on the calling thread, so no hand-off is needed.
            this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
            this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
            this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
        }
    }

    @Override
    protected void method_25426() {
        // The widget must exist before the buttons, because their x positions use its width.
        this.leaderboardWidget = this.method_25429(new UserLeaderboardWidget(this.field_22787, this, true));

        // The buttons sit 30 px left of and 10 px right of the centred widget's edges; each
        // tooltip is drawn under its button.
        this.prevSeasonButton = this.method_25411(new class_4185((this.field_22789 - leaderboardWidget.method_25322()) / 2 - 30, 6, 20, 20, class_2561.method_30163("<"), button -> loadLeaderboard(seasonNumber - 1), (button, matrices, mouseX, mouseY) ->
                this.method_25424(matrices, new class_2588("projectelo.button.prev_season"), mouseX, button.field_22761 + button.method_25364())));
        this.nextSeasonButton = this.method_25411(new class_4185((this.field_22789 + leaderboardWidget.method_25322()) / 2 + 10, 6, 20, 20, class_2561.method_30163(">"), button -> loadLeaderboard(seasonNumber + 1), (button, matrices, mouseX, mouseY) ->
                this.method_25424(matrices, new class_2588("projectelo.button.next_season"), mouseX, button.field_22761 + button.method_25364())));

        // On a re-init with the same season, this reuses the cached rows and the saved scroll
        // amount.
        this.loadLeaderboard(seasonNumber);

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));

        // Switches to the Elo leaderboard and passes along this screen's parent, so leaving that
        // screen goes to the same place.
        this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 132, this.field_22790 - 32, 24, 24, class_2585.field_24366, button -> this.openScreen(new EloLeaderboardScreen(this.getParent())), (button, matrices, mouseX, mouseY) ->
                this.setTooltip(new class_2588("projectelo.button.elo_leaderboard"))));

        // Opens an external help page through the platform's URL handler.
        this.method_25411(new class_4185(this.field_22789 / 2 + 108, this.field_22790 - 30, 20, 20, new class_2585("?"), button -> class_156.method_668().method_670("https://docs.google.com/document/d/1f1MCooNaWbRKrqPSBAHznFR_blXME0p2h-4Ew49G5fQ/"), (button, matrices, mouseX, mouseY) ->
                this.setTooltip(new class_2585("What is Phase Point?"))));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Saved before the click is dispatched, so the value reflects the list as it was before
        // any button action runs.
        this.previousScrollAmount = this.leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);

        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Icon of the elo leaderboard button
        RenderSystem.pushMatrix();
        // The item is drawn at an offset of 4 px inside the 24 px button placed at width/2 - 132.
        this.field_22788.method_27953(new class_1799(class_1802.field_8477), this.field_22789 / 2 - 128, this.field_22790 - 28);
        RenderSystem.popMatrix();

        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        // Both season buttons disabled is the same loading state that loadLeaderboard sets.
        if (!prevSeasonButton.field_22763 && !nextSeasonButton.field_22763) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        } else {
            //Season info
            drawCenteredTextWithShadow(matrices, this.field_22793, getSeasonText(), this.field_22789 / 2, 20, 0xFFFFFF);
            if (phaseEndTime != null) {
                int seasonEndWidth = this.field_22793.method_27525(getSeasonText());
                // The hover box matches the centred season line: its text width, and 9 px tall
                // from y 20.
                if (mouseX >= (this.field_22789 - seasonEndWidth) / 2 && mouseX < (this.field_22789 + seasonEndWidth) / 2 && mouseY >= 20 && mouseY < 29) {
                    this.setTooltip(new class_2588("projectelo.text.season_ends").method_27693(": " + ClientUtils.getDateFormat(new Date(phaseEndTime), false)));
                }
            }
        }
    }

    /**
     * The current season reads e.g. "3-2" (season-phase); past seasons show only the number. A
     * remaining-time part is appended when an end time is known.
     */
    private class_2561 getSeasonText() {
        class_5250 text = seasonNumber == currentSeason
                ? new class_2588("projectelo.text.profile.phase").method_27693(": ").method_10852(new class_2585(seasonNumber + "-" + currentPhase).method_27695(class_124.field_1054, class_124.field_1067))
                : new class_2588("projectelo.text.profile.season").method_27693(": ").method_10852(new class_2585(String.valueOf(seasonNumber)).method_27695(class_124.field_1054, class_124.field_1067));

        if (phaseEndTime == null) return text;

        String endDate = ClientUtils.timeToDurationFormat(phaseEndTime);
        return text.method_27693(" | ").method_10852(new class_2588("projectelo.text.phase_ends").method_27693(": ").method_10852(new class_2585(endDate).method_27695(class_124.field_1054, class_124.field_1067)));
    }
}
