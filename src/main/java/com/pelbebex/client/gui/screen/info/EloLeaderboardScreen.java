/*
 * Shows the Elo leaderboard for one season and lets the player step between seasons.
 * loadLeaderboard sets both season buttons inactive while it fetches on
 * PelbeBexClient.THREAD_EXECUTOR; "both inactive" is the loading state that render checks, and it
 * also blocks new loads until the fetch turns them back on. The fetched players are collected in
 * leaderboardData and handed to the widget on the client thread through execute. The scroll
 * position is captured on every click and passed back when the list is refreshed. Another button
 * opens the phase-point leaderboard.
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
import com.pelbebex.client.utils.TextureUtils;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

/**
 * A class for the Elo leaderboard screen in MCSR Ranked.
 */
public class EloLeaderboardScreen extends RankedScreen {

    private class_4185 prevSeasonButton;
    private class_4185 nextSeasonButton;
    private UserLeaderboardWidget leaderboardWidget;
    /**
     * CopyOnWriteArrayList lets the worker append while the client thread iterates the same list
     * in the widget.
     */
    private final CopyOnWriteArrayList<LeaderboardPlayer> leaderboardData = new CopyOnWriteArrayList<>();

    /**
     * Latest season reported by the API, learned only from a load that asked for the current
     * season; -1 until then.
     */
    private int currentSeason = -1;
    /**
     * Season being shown; a value of 0 or less asks the API for the current season and is then
     * replaced by it.
     */
    private int seasonNumber = -1;
    /**
     * End of the season in milliseconds (endsAt × 1000), or null if the API gives none.
     */
    private Long seasonEndTime = null;
    /**
     * Scroll amount saved at the last click; it is reset to null when the season changes so the
     * new list starts fresh.
     */
    private Double previousScrollAmount = null;
    private class_4185 phaseButton;

    public EloLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.elo_leaderboard"));
    }

    private void loadLeaderboard(int seasonNumber) {
        // When both buttons are inactive a fetch is under way, so the call does nothing.
        if (!this.prevSeasonButton.field_22763 && !this.nextSeasonButton.field_22763) return;
        // Changing season drops the cached players and empties the widget, which forces the fetch
        // below; the same season with data reuses the cache.
        if (this.seasonNumber != seasonNumber) {
            this.previousScrollAmount = null;
            this.leaderboardData.clear();
            leaderboardWidget.updatePlayerList(new CopyOnWriteArrayList<>(), 0.0);
        }

        this.seasonNumber = seasonNumber;
        // Setting both inactive starts the loading display and blocks re-entry.
        this.prevSeasonButton.field_22763 = this.nextSeasonButton.field_22763 = false;

        // Send request to receive leaderboard info
        if (this.leaderboardData.isEmpty()) {
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {

                // For example, season 3 requests "leaderboard?season=3", while 0 or -1 sends no
                // query and asks for the current season.
                JsonElement result = ClientUtils.getApiResponse("leaderboard" + (seasonNumber > 0 ? "?season=" + seasonNumber : ""));
                // On a null response the buttons stay inactive, so the screen keeps showing the
                // loading text and further loads are ignored.
                if (result == null) return;

                if (seasonNumber <= 0) {
                    this.currentSeason = result.getAsJsonObject().getAsJsonObject("season").get("number").getAsInt();
                    this.seasonNumber = currentSeason;
                }

                // 'endsAt' may be null, in which case no season end time is shown
                JsonElement seasonEnd = result.getAsJsonObject().getAsJsonObject("season").get("endsAt");
                // endsAt is read in seconds and scaled to milliseconds; for example, 1000 becomes
                // 1,000,000.
                this.seasonEndTime = seasonEnd.isJsonNull() ? null : seasonEnd.getAsInt() * 1000L;

                JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");
                for (JsonElement jsonElement : playerListArray) {
                    this.leaderboardData.add(PelbeBexClient.GSON.fromJson(jsonElement, LeaderboardPlayer.class));
                }

                // Previous is active only above season 1, and next only below the current season:
                // viewing season 3 of 5 enables both, viewing season 5 enables only previous.
                this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
                this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;

                // The widget update runs on the client thread, not on the worker.
                class_310.method_1551().execute(() -> {
                    this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
                });

            });
        } else {
            // Cached data is shown immediately and the buttons are restored without a request.
            this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
            this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
            this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
        }

    }

    @Override
    protected void method_25426() {
        // Init Leaderboard Widget
        this.leaderboardWidget = this.method_25429(new UserLeaderboardWidget(this.field_22787, this, false));

        // Previous/next season buttons
        this.prevSeasonButton = this.method_25411(new class_4185((this.field_22789 - this.leaderboardWidget.method_25322()) / 2 - 30, 6, 20, 20, class_2561.method_30163("<"), button -> this.loadLeaderboard(this.seasonNumber - 1), (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.button.prev_season"), mouseX, button.field_22761 + button.method_25364())));
        this.nextSeasonButton = this.method_25411(new class_4185((this.field_22789 + this.leaderboardWidget.method_25322()) / 2 + 10, 6, 20, 20, class_2561.method_30163(">"), button -> this.loadLeaderboard(this.seasonNumber + 1), (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.button.next_season"), mouseX, button.field_22761 + button.method_25364())));
        // The first init passes -1 and fetches the current season; a later init keeps
        // seasonNumber, so the cached list is reused.
        this.loadLeaderboard(this.seasonNumber);

        // Close button
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, (button) -> {
            this.method_25419();
        }));

        // A 24×24 button with no text; render draws a 16-pixel phase-point icon 4 pixels inside
        // it. The new screen gets this screen's parent, not this screen.
        this.phaseButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 132, this.field_22790 - 32, 24, 24, class_2585.field_24366, (button) -> {
            this.openScreen(new PhaseLeaderboardScreen(this.getParent()));
        }, (button, matrices, mouseX, mouseY) -> {
            this.setTooltip(new class_2588("projectelo.title.phase_point_leaderboard"));
        }));

    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The scroll position is captured before the click is handled, because a click on a season
        // button can reload the list.
        this.previousScrollAmount = this.leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);

        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (this.phaseButton != null) {
            TextureUtils.renderPhasePointIcon(matrices, this.phaseButton.field_22760 + 4, this.phaseButton.field_22761 + 4, 16);
        }

        // Title
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        // Both buttons inactive means a fetch is under way or failed, so the loading text is shown
        // instead of the season line.
        if (!this.prevSeasonButton.field_22763 && !this.nextSeasonButton.field_22763) { // Loading status
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        } else { // Loaded
            this.drawCenteredTextWithShadow(matrices, this.field_22793, this.getSeasonText(), this.field_22789 / 2, 20, 0xFFFFFF);
            if (this.seasonEndTime != null) {
                int seasonEndWidth = this.field_22793.method_27525(this.getSeasonText());
                // The hover box covers the centred season text from y=20 to y=28; for example,
                // with a screen width of 400 and a text width of 120, x runs from 140 to 259.
                if (mouseX >= (this.field_22789 - seasonEndWidth) / 2 && mouseX < (this.field_22789 + seasonEndWidth) / 2 && mouseY >= 20 && mouseY < 29) {
                    this.setTooltip(new class_2588("projectelo.text.season_ends").method_27693(": " + ClientUtils.getDateFormat(new Date(this.seasonEndTime), false)));
                }
            }
        }
    }

    private class_2561 getSeasonText() {
        class_5250 text = new class_2588("projectelo.text.profile.season").method_27693(": ").method_10852(new class_2585(String.valueOf(this.seasonNumber)).method_27695(class_124.field_1054, class_124.field_1067));
        if (this.seasonEndTime == null) return text;
        // The main line shows the end as a duration from timeToDurationFormat, while the hover
        // tooltip shows the date.
        String endDate = ClientUtils.timeToDurationFormat(this.seasonEndTime);
        return text.method_27693(" | ").method_10852(new class_2588("projectelo.text.season_ends").method_27693(": ").method_10852(new class_2585(endDate).method_27695(class_124.field_1054, class_124.field_1067)));
    }

}
