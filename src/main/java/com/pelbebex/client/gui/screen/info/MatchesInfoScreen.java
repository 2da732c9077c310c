/*
 * Shows one match type's description and the recent matches of that type, which are fetched
 * off-thread as soon as the screen is constructed. The background task asks the API for this
 * type's matches and parses each array element into a BaseMatchData. It hands the list to the
 * client thread, which sets failed and matches and fills the list widget if init has already built
 * one; otherwise init fills the new widget from matches. Render draws the list, the title, the
 * wrapped description and the heading, plus a failure or loading text while no result is usable.
 * Clicking a row that has not decayed opens that match's detail screen.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

/**
 * About one match type: its description and the most recent matches of that type on the server.
 * A match opens in UserMatchInfoScreen.
 */
public class MatchesInfoScreen extends RankedScreen {
    private final MatchType matchType;
    /**
     * Null means the request is still running. After it finishes this is a list, possibly empty,
     * even when the request failed.
     */
    private volatile List<BaseMatchData> matches = null;
    /**
     * True only when the API response was null. Render then shows the failure text in place of the
     * loading text.
     */
    private volatile boolean failed = false;
    private List<class_5348> descriptionLines = Lists.newArrayList();
    /**
     * Made anew on every init, so render relies on init having run at least once.
     */
    private MatchListWidget matchListWidget;

    public MatchesInfoScreen(class_437 parent, MatchType matchType) {
        super(parent, new class_2588(matchType.getKey()));
        this.matchType = matchType;

        // The request runs on the shared executor so the screen opens without waiting. Its results
        // are applied through the client's execute, so the fields and the widget are only changed
        // on the client thread.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            JsonElement result = ClientUtils.getApiResponse("matches?type=" + matchType.getID());
            List<BaseMatchData> matches = Lists.newArrayList();
            // A null response leaves the list empty and sets failed below. An empty array counts
            // as success with no rows.
            if (result != null) {
                for (JsonElement element : result.getAsJsonArray()) {
                    matches.add(PelbeBexClient.GSON.fromJson(element, BaseMatchData.class));
                }
            }
            class_310.method_1551().execute(() -> {
                this.failed = result == null;
                this.matches = matches;
                // The widget is still null if init has not run yet; in that case init picks up
                // this.matches instead.
                if (this.matchListWidget != null) this.matchListWidget.updateMatches(matches);
            });
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The description keeps its own line breaks and is wrapped to 80% of the width; the list
        // takes the space below it.
        this.descriptionLines = Lists.newArrayList();
        for (String line : this.matchType.getDescription().split("\n")) {
            this.descriptionLines.addAll(this.field_22793.method_1728(class_2561.method_30163(line), (int) (this.field_22789 * 0.8)));
        }
        // The list's top sits below the description: it starts at 30, each wrapped line takes 10
        // pixels, and 14 more leave room for the heading. With 3 lines the top is 30 + 30 + 14 =
        // 74, and the heading is drawn at 62.
        this.matchListWidget = this.method_25429(new MatchListWidget(30 + this.descriptionLines.size() * 10 + 14));
        // Init runs again on resize and builds a new, empty widget, so it is refilled from the
        // matches already loaded.
        if (this.matches != null) this.matchListWidget.updateMatches(this.matches);

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The list is drawn before super's rendering and before the texts, so those are painted
        // over it.
        this.matchListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        // Must match the layout used for the list's top in init; a different start or line step
        // here needs the same change there.
        int y = 30;
        for (class_5348 line : this.descriptionLines) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, line, this.field_22789 / 2, y, 0xA0A0A0);
            y += 10;
        }
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.recent_matches").method_27692(class_124.field_1054), this.field_22789 / 2, y + 2, 0xFFFFFF);

        // Failure is checked first. After a failure matches is an empty list, not null, so the
        // loading text would not show anyway.
        if (this.failed) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.failed_load_matches"), this.field_22789 / 2, this.field_22790 / 2 + 20, 0xFFFFFF);
        } else if (this.matches == null) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 20);
        }
    }

    /**
     * One row per match: its players, the winner with the winning time, and how long ago it was.
     */
    private class MatchListWidget extends class_4265<MatchEntry> {

        private MatchListWidget(int top) {
            // Spans the screen from the given top to 40 pixels above the bottom, which leaves room
            // for the Done button; each row is 12 pixels high.
            super(MatchesInfoScreen.this.field_22787, MatchesInfoScreen.this.field_22789, MatchesInfoScreen.this.field_22790, top, MatchesInfoScreen.this.field_22790 - 40, 12);
        }

        private void updateMatches(List<BaseMatchData> matches) {
            // Replaces every entry, so a repeated call does not duplicate rows.
            this.method_25314(matches.stream().map(MatchEntry::new).collect(Collectors.toList()));
        }

        @Override
        public int method_25322() {
            // Rows are 320 pixels wide, and the scroll bar is pushed 50 pixels further right to
            // clear them.
            return 320;
        }

        @Override
        protected int method_25329() {
            return super.method_25329() + 50;
        }
    }

    private class MatchEntry extends class_4265.class_4266<MatchEntry> {
        private final BaseMatchData matchData;

        private MatchEntry(BaseMatchData matchData) {
            this.matchData = matchData;
        }

        @Override
        public List<? extends class_364> method_25396() {
            // An entry has no child elements; clicks are handled by the entry's own method_25402.
            return Lists.newArrayList();
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // The players' nicknames joined with " vs ", for example "A vs B".
            class_2561 players = new class_2585(this.matchData.getPlayers().stream().map(BasePlayer::getNickname).collect(Collectors.joining(" vs ")));
            MatchesInfoScreen.this.method_27535(matrices, MatchesInfoScreen.this.field_22793, players, x, y, hovered ? 0xFFFF55 : 0xFFFFFF);

            // Decayed matches have no winner; a match without one is a draw.
            BasePlayer winner = this.matchData.isDecayed() ? null : this.matchData.getResult().getWinner(this.matchData);
            // Three cases, checked in order. A decayed match shows the decay text. A match with no
            // winner shows the draw text. Otherwise the winner's nickname is followed by the
            // forfeit text if the match was forfeited, or by the winning time if not.
            class_5250 result = this.matchData.isDecayed() ? new class_2588("projectelo.text.match.decay").method_27692(class_124.field_1080)
                    : winner == null ? new class_2588("projectelo.text.match.draw").method_27692(class_124.field_1080)
                    : new class_2585(winner.getNickname() + " ").method_10852(this.matchData.isForfeited()
                    ? new class_2588("projectelo.text.match.forfeited").method_27695(class_124.field_1080, class_124.field_1056)
                    : new class_2585(InGameTimerUtils.timeToStringFormat(this.matchData.getResult().getTime())).method_27692(class_124.field_1075));
            // Centred on the point 5/8 of the way across the row. With a width of 320 that point
            // is x + 200, so a 60-pixel text starts at x + 170.
            MatchesInfoScreen.this.method_27535(matrices, MatchesInfoScreen.this.field_22793, result, x + entryWidth * 5 / 8 - MatchesInfoScreen.this.field_22793.method_27525(result) / 2, y, 0xFFFFFF);

            class_2561 date = new class_2585(ClientUtils.timeToDurationFormat(this.matchData.getDate().getTime()));
            // Right-aligned to the end of the row.
            MatchesInfoScreen.this.method_27535(matrices, MatchesInfoScreen.this.field_22793, date, x + entryWidth - MatchesInfoScreen.this.field_22793.method_27525(date), y, 0xA0A0A0);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Decayed rows ignore clicks and return false, so the click is not consumed.
            if (this.matchData.isDecayed()) return false;
            ClientUtils.playSound(class_3417.field_15015, 1.0f, 0.25f);
            MatchesInfoScreen.this.openScreen(new UserMatchInfoScreen(MatchesInfoScreen.this, this.matchData.getID()));
            return true;
        }
    }
}
