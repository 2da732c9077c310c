/*
 * Shows one player's match history as a scrolling list with one row per match, and a hover tooltip
 * describing the match under the cursor. updateMatchList builds a MatchEntry for each match and
 * replaces the rows. Each entry draws a single line with the match type and outcome, a centered
 * time and a right-aligned age. The widget's render pass finds the hovered entry and draws the
 * tooltip. Clicking an entry opens a detail screen, but only when the match is neither decayed nor
 * private. The tooltip uses the same rule to decide whether to show its click hint.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.match.server.EloChange;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class UserMatchListWidget extends class_4265<UserMatchListWidget.MatchEntry> {

    /**
     * Parent screen. Tooltips are drawn through it, and each entry reuses it to draw text and as
     * the screen to return to from the detail view.
     */
    private final class_437 screen;
    /**
     * Player whose history is listed. Entries compare the winner against this player's UUID to
     * choose between the win and lose labels.
     */
    private final BasePlayer playerProfile;

    public UserMatchListWidget(class_310 minecraftClient, class_437 currentScreen, BasePlayer playerProfile) {
        // The list fills the screen's width and runs from y 36 to 60 pixels above the bottom, with
        // rows 11 pixels tall. For example, a 240-pixel-high screen gives a list spanning y 36 to
        // 180.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 60, 11);
        this.screen = currentScreen;
        this.playerProfile = playerProfile;
    }

    public int method_25322() {
        // Widens each row by 80 pixels beyond the inherited width, so the three text columns fit
        // on one line.
        return super.method_25322() + 80;
    }

    protected int method_25329() {
        // Moves the scrollbar 40 pixels right, which is half of the extra row width, so it stays
        // beside the wider rows.
        return super.method_25329() + 40;
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        MatchEntry matchEntry = this.method_25308(mouseX, mouseY);

        // A tooltip is drawn only when the cursor is over both an entry and the list itself.
        if (matchEntry != null && this.method_25405(mouseX, mouseY)) {
            List<class_2561> texts = Lists.newArrayList();

            // Decayed matches have no winner or time to report, so they show only a decay notice
            // before the player lines.
            if (!matchEntry.matchData.isDecayed()) {

                BasePlayer player = matchEntry.matchData.getResult().getWinner(matchEntry.matchData);
                texts.add(new class_2588("projectelo.text.match.winner").method_27693(": ").method_10852(player != null ? new class_2585(player.getNickname()).method_27692(class_124.field_1054) :
                        new class_2588("projectelo.text.match.draw").method_27695(class_124.field_1080, class_124.field_1056)));
                texts.add(new class_2588("projectelo.text.match.final_time").method_27693(": ").method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(matchEntry.matchData.getResult().getTime())).method_27692(class_124.field_1075)));
                texts.add(class_2585.field_24366);
                texts.add(new class_2588("projectelo.text.match.match_players").method_27693(":"));
            } else texts.add(new class_2588("projectelo.tooltip.elo_decay").method_27692(class_124.field_1080));


            // Player lines appear for every match, decayed or not.
            for (BasePlayer player : matchEntry.matchData.getPlayers()) {
                class_5250 playerText = new class_2585("- " + player.getNickname() + " ");

                EloChange eloChange = matchEntry.matchData.getEloChangeByUUID(player.getUUID());
                // The Elo suffix is added only when there is a change with a known rating. A
                // change of -12 from 1500 reads "(-12 from 1500)", +8 reads "(+8 from 1500)" and 0
                // reads "(0 from 1500)". Negative changes get one format, and zero or positive
                // changes get the other.
                if (eloChange != null && eloChange.getEloRate() != null) {
                    int score = eloChange.getChange();
                    class_5250 scoreText = new class_2585("(" + ((score < 0) ? "-" : ((score > 0) ? "+" : "")) + Math.abs(score) + " from " + eloChange.getEloRate() + ")")
                            .method_27692(score < 0 ? class_124.field_1061 : class_124.field_1060);

                    playerText = playerText.method_10852(scoreText);
                }

                texts.add(playerText);
            }

            // Same condition as mouseClicked, so the click hint appears exactly when a click would
            // open the detail screen.
            if (!matchEntry.matchData.isDecayed() && matchEntry.matchData.getType() != MatchType.PRIVATE) {
                texts.add(class_2585.field_24366);

                texts.add(new class_2585("(").method_10852(new class_2588("projectelo.tooltip.click_to_open_match_info"))
                        .method_27693(")").method_27692(class_124.field_1054));
            }

            this.screen.method_25417(matrices, texts, mouseX, mouseY);
        }
    }

    /**
     * Replaces every existing row with one entry per match, in the order of the given list.
     */
    public void updateMatchList(List<BaseMatchData> matchResults) {
        method_25314(matchResults.stream()
                .map(matchResult -> new MatchEntry(matchResult))
                .collect(Collectors.toList())
        );
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class MatchEntry extends class_4265.class_4266<MatchEntry> {

        private final BaseMatchData matchData;
        /**
         * Always empty, so entries expose no child elements.
         */
        private final List<? extends class_364> elements = Lists.newArrayList();
        private final class_310 client;
        private final class_437 screen;

        public MatchEntry(BaseMatchData matchData) {
            this.matchData = matchData;
            this.client = UserMatchListWidget.this.field_22740;
            this.screen = UserMatchListWidget.this.screen;
        }

        public List<? extends class_364> method_25396() {
            return this.elements;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // The decay check comes first, so the result is not read for decayed matches.
            // Otherwise a null winner means a draw, and a winner UUID equal to the profile
            // player's means a win.
            this.screen.method_27535(matrices, this.client.field_1772, new class_2588(matchData.getType().getKey())
                    .method_27693(" - ").method_10852(matchData.isDecayed() ?
                            new class_2588("projectelo.text.match.decay").method_27692(class_124.field_1080) : (
                                    matchData.getResult().getWinner() == null ? new class_2588("projectelo.text.match.draw").method_27692(class_124.field_1080) : (
                                            matchData.getResult().getWinner().equals(playerProfile.getUUID())
                                                    ? new class_2588("projectelo.text.match.win").method_27692(class_124.field_1060)
                                                    : new class_2588("projectelo.text.match.lose").method_27692(class_124.field_1061)
                                    )
                            )), x, y, 0xFFFFFF);

            // A forfeit label overrides everything else. Otherwise the time is shown only when the
            // profile player won, and any other outcome shows " - ".
            class_5250 finalTimeText = matchData.isForfeited() ? new class_2588("projectelo.text.match.forfeited").method_27695(class_124.field_1080, class_124.field_1056) :
                    (!Objects.equals(matchData.getResult().getWinner(), playerProfile.getUUID()) ? new class_2585(" - ").method_27692(class_124.field_1080) :
                    new class_2585(InGameTimerUtils.timeToStringFormat(matchData.getResult().getTime())).method_27692(class_124.field_1075));

            this.screen.method_27535(matrices, this.client.field_1772, finalTimeText,
                    x + (entryWidth - this.client.field_1772.method_27525(finalTimeText)) / 2, y, 0xFFFFFF);

            class_5250 dateText = new class_2585(ClientUtils.timeToDurationFormat(matchData.getDate().getTime()));
            // Right-aligned so the text ends exactly at the row's right edge.
            this.screen.method_27535(matrices, this.client.field_1772, dateText,
                    x + entryWidth - this.client.field_1772.method_27525(dateText), y, 0xFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The result of the inherited handler is ignored, and false is always returned.
            super.method_25402(mouseX, mouseY, button);

            if (!matchData.isDecayed() && matchData.getType() != MatchType.PRIVATE) {
                ClientUtils.playSound(class_3417.field_15015, 1.0f, 0.25f);
                this.client.method_1507(new UserMatchInfoScreen(this.screen, matchData.getID()));
            }

            return false;
        }
    }
}
