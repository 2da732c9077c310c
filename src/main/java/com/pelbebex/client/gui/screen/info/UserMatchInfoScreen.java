/*
 * Shows the details of one ranked match fetched by ID: winner, final time, forfeit state, seed
 * type, date, the two players and a side-by-side comparison of split times. The constructor starts
 * the fetch on a worker thread, and matchData staying null acts as the loading signal. Init
 * creates hidden profile buttons and a back button. Each tick checks whether data has arrived and,
 * once per init, adds the timeline, watch-replay and download-replay buttons. Rendering positions
 * the profile buttons beside the nicknames every frame and draws split rows through
 * renderSplitTexts, which looks up each player's first timeline entry of a given type.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayLoadingScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.server.DetailedMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class UserMatchInfoScreen extends RankedScreen {

    /**
     * Cleared on every init, so the tick-built buttons are added again after the screen is
     * re-initialised.
     */
    private boolean initialized = false;
    private DetailedMatchData matchData = null;
    /**
     * Copy-on-write because the worker thread fills it while render and the timeline screen read
     * it.
     */
    private final List<MatchTimeline> matchTimelines = Lists.newCopyOnWriteArrayList();
    private class_4185 p1ProfileButton;
    private class_4185 p2ProfileButton;

    public UserMatchInfoScreen(class_437 parent, int matchID) {
        super(parent, new class_2588("projectelo.title.match_info"));

        // The fetch starts in the constructor on a worker thread. matchData is assigned after the
        // timelines are added, so the tick builds the buttons only once matchTimelines is filled.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {

            JsonElement jsonData = ClientUtils.getApiResponse("matches/" + matchID);
            // A null response leaves matchData null, so the screen stays in its loading state.
            if (jsonData == null) {
                return;
            }

            DetailedMatchData matchData = PelbeBexClient.GSON.fromJson(jsonData, DetailedMatchData.class);
            // Timelines may be absent from the response; the list then stays empty and the
            // timeline button is disabled.
            if (matchData.getTimelines() != null) this.matchTimelines.addAll(matchData.getTimelines());
            this.matchData = matchData;
        });
    }

    @Override
    protected void method_25426() {
        this.initialized = false;

        // Placed at 0,0 and hidden; render moves it beside the first nickname once two players are
        // known.
        this.p1ProfileButton = this.method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i").method_27692(class_124.field_1067), button -> {
            // Guards against clicks before data arrives or when the match has no players.
            if (this.field_22787 != null && matchData != null && !matchData.getPlayers().isEmpty()) {
                this.field_22787.method_1507(new UserProfileScreen(matchData.getPlayers().get(0).getNickname(), this));
            }
        }));

        this.p2ProfileButton = this.method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i").method_27692(class_124.field_1067), button -> {
            if (this.field_22787 != null && matchData != null && matchData.getPlayers().size() > 1) {
                this.field_22787.method_1507(new UserProfileScreen(matchData.getPlayers().get(1).getNickname(), this));
            }
        }));

        // Both stay hidden until render finds at least two players.
        this.p2ProfileButton.field_22764 = this.p1ProfileButton.field_22764 = false;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25393() {

        // Runs once per init after the fetch completes; initialized also switches render from
        // loading text to details.
        if (this.matchData != null && !this.initialized) {

            // Enabled only when the match has timeline entries.
            this.method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.show_all_timelines"), button -> {
                if (this.field_22787 != null) this.field_22787.method_1507(new MatchTimelineScreen<>(this, matchTimelines, this.matchData.getPlayers()));
            })).field_22763 = !matchTimelines.isEmpty();

            // Shows a loading screen, then downloads, converts and plays the replay on a separate
            // thread. A null file or any exception falls through to the failure notice.
            this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.watch_replay"), button -> {
                if (this.field_22787 != null ) {
                    this.field_22787.method_1507(new ReplayLoadingScreen(this));
                    new Thread(() -> {
                        File replayFile = ReplayManager.downloadReplayFile(this.matchData.getID(), String.valueOf(this.matchData.getID()), true);
                        if (replayFile != null) {
                            try {
                                ReplayRecordFile replay = ReplayManager.convertReplayFile(replayFile);
                                ReplayManager.playReplayProcessor(this, replay);
                                // Returning skips the failure notice below.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The screen change is posted through execute because this code runs off
                        // the client thread.
                        this.field_22787.execute(() -> field_22787.method_1507(new NoticeMessageScreen(this, "projectelo.text.downloading_replay_failed")));
                    }).start();
                }
            })).field_22763 = this.matchData.isReplayExist();

            // Enabled under the same replay-exists check as the watch button.
            this.method_25411(new class_4185(this.field_22789 / 2 + 52, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.download_replay"), button -> {
                if (this.field_22787 != null) this.field_22787.method_1507(new UserReplayDownloadScreen(this, matchData.getID()));
            })).field_22763 = this.matchData.isReplayExist();

            this.initialized = true;
        }

        super.method_25393();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Stays in loading until the tick has built the data-dependent buttons, even if matchData
        // is already set.
        if (!this.initialized) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);

        } else if (this.matchData != null) {
            // A translucent band from y 22 to 72 behind the summary lines.
            class_332.method_25294(matrices, 0, 22, this.field_22789, 72, 0x55000000);

            RenderSystem.pushMatrix();
            // At scale 2, the winner line drawn at (6, 14) lands at (12, 28) in screen pixels,
            // inside the band.
            RenderSystem.scalef(2, 2, 1);
            class_5250 winnerText = new class_2588("projectelo.text.match.winner").method_27693(":");
            this.method_27535(matrices, this.field_22793, winnerText, 6, 14, 0xFFFFFF);

            // A null winner is drawn as a draw result instead of a head and nickname.
            if (matchData.getResult().getWinner() != null) {
                RenderUtils.renderPlayerHead(matchData.getResult().getWinner(), matrices, 8 + this.field_22793.method_27525(winnerText), 14, 8, 8);
                BasePlayer.renderNickname(matrices, 18 + this.field_22793.method_27525(winnerText), 14, Objects.requireNonNull(matchData.getResult().getWinner(this.matchData)));
            } else this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.draw"), 8 + this.field_22793.method_27525(winnerText), 14, 0xFFFFFF);
            RenderSystem.popMatrix();

            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": " + InGameTimerUtils.timeToStringFormat(matchData.getResult().getTime())), 12, 48, 0xFFFFFF);
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.forfeited").method_27693(": ").method_10852(matchData.isForfeited() ? class_5244.field_24336 : class_5244.field_24337), 12, 58, 0xFFFFFF);

            OverworldSeedType overworldType = matchData.getSeedType();
            // UNKNOWN seed types print no seed line.
            if (overworldType != OverworldSeedType.UNKNOWN) {
                // The key uses the lowercase enum name under Locale.ROOT, so the user's locale
                // cannot change the letters.
                class_2561 seedTypeText = new class_2588("projectelo.text.seed_type").method_27693(": ").method_10852(new class_2588("projectelo.seed_structure_type." + overworldType.name().toLowerCase(Locale.ROOT)));
                this.method_27535(matrices, this.field_22793, seedTypeText, this.field_22789 - 12 - this.field_22793.method_27525(seedTypeText), 48, 0xFFFFFF);
            }

            class_2561 matchDateText = new class_2588("projectelo.text.match_date").method_27693(": ").method_27693(ClientUtils.timeToDurationFormat(matchData.getDate().getTime()) + " ")
                    .method_10852(new class_2585("(Season " + matchData.getSeason() + " / #" + matchData.getID() + ")").method_27692(class_124.field_1080));
            // Right-aligned 12 px from the screen edge, like the seed-type line above it.
            this.method_27535(matrices, this.field_22793, matchDateText, this.field_22789 - 12 - this.field_22793.method_27525(matchDateText), 58, 0xFFFFFF);

            // rowCount is the seven-row block (nickname row plus six splits) centred around
            // height/2 + margin; ceil(7/2) = 4 rows go above.
            int rowCount = 7;
            int margin = 20;
            int maxRowCount = 0;
            if ((matchData.getPlayers().size() > 1)) {

                BasePlayer firstPlayer = matchData.getPlayers().get(0);
                BasePlayer secondPlayer = matchData.getPlayers().get(1);

                // Centres head, gap, nickname and button on the quarter line. For width 400,
                // button 12 and nickname 50: 100 - (12+12+50)/2 = 63.
                int nicknameX = this.field_22789 / 4 - (12 + p1ProfileButton.method_25368() + BasePlayer.getNicknameWidth(firstPlayer)) / 2;
                // With maxRowCount 0 this is (0 - 4) * 16 = -64, so the nickname row sits 64 px
                // above height/2 + 20.
                int renderOffset = (maxRowCount - (int) Math.ceil((float) rowCount / 2)) * 16;
                RenderUtils.renderPlayerHead(firstPlayer.getUUID(), matrices, nicknameX, this.field_22790 / 2 + margin + renderOffset, 8, 8);
                BasePlayer.renderNickname(matrices, nicknameX + 10, this.field_22790 / 2 + margin + renderOffset, firstPlayer);
                // Mirrors nicknameX around the quarter line to the group's right end; continuing
                // the example, 100 + 37 - 12 = 125.
                this.p1ProfileButton.field_22760 = this.field_22789 / 4 + (this.field_22789 / 4 - nicknameX) - this.p1ProfileButton.method_25368();
                this.p1ProfileButton.field_22761 = this.field_22790 / 2 + margin + renderOffset - 2;
                this.p1ProfileButton.field_22764 = true;

                // Same centring on the three-quarter line for the second player.
                nicknameX = this.field_22789 / 4 * 3 - (12 + p2ProfileButton.method_25368() + BasePlayer.getNicknameWidth(secondPlayer)) / 2;
                RenderUtils.renderPlayerHead(secondPlayer.getUUID(), matrices, nicknameX, this.field_22790 / 2 + margin + renderOffset, 8, 8);
                BasePlayer.renderNickname(matrices, nicknameX + 10, this.field_22790 / 2 + margin + renderOffset, secondPlayer);
                this.p2ProfileButton.field_22760 = this.field_22789 / 4 * 3 + (this.field_22789 / 4 * 3 - nicknameX) - this.p2ProfileButton.method_25368();
                this.p2ProfileButton.field_22761 = this.field_22790 / 2 + margin + renderOffset - 2;
                this.p2ProfileButton.field_22764 = true;

                // Reaching 1 here is what allows the split rows below.
                maxRowCount++;
            }
            // Split rows need two players, timeline entries, a non-decayed match and the ANY
            // category.
            if (!matchTimelines.isEmpty() && !matchData.isDecayed() && maxRowCount == 1 && matchData.getCategory() == RunCategories.ANY) {

                // The first split row is at (1 - 4) * 16 = -48, just below the nickname row. The
                // post-increments step each row down 16 px, and the sixth lands at (6 - 4) * 16 =
                // +32.
                int rowYSize = (int) Math.ceil((float) rowCount / 2);

                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_nether"), "story.enter_the_nether", this.field_22790 / 2 + margin + (maxRowCount++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_bastion"), "nether.find_bastion", this.field_22790 / 2 + margin + (maxRowCount++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_fortress"), "nether.find_fortress", this.field_22790 / 2 + margin + (maxRowCount++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.blinded"), "projectelo.timeline.blind_travel", this.field_22790 / 2 + margin + (maxRowCount++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.eye_spy"), "story.follow_ender_eye", this.field_22790 / 2 + margin + (maxRowCount++ - rowYSize) * 16);
                this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_end"), "story.enter_the_end", this.field_22790 / 2 + margin + (maxRowCount++ - rowYSize) * 16);

            } else if (matchData.getCategory() != RunCategories.ANY) {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("speedrunigt.option.timer_category").method_27693(": ").method_10852(matchData.getCategory().getText().method_27692(class_124.field_1054)), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            } else {
                // Reached for ANY matches when there are fewer than two players, no timeline
                // entries, or the match is decayed.
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.failed_load_timeline"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            }
        }

        // Drawn last so the title sits above everything else.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
    }

    /**
     * Assumes at least two players; it is only called from the branch that checked this. Either
     * side is left blank when that player has no entry of this type.
     */
    private void renderSplitTexts(class_4587 matrices, class_5250 display, String advancementID, int y) {
        BasePlayer firstPlayer = matchData.getPlayers().get(0);
        BasePlayer secondPlayer = matchData.getPlayers().get(1);

        Long firstTime = null;
        Long secondTime = null;

        this.drawCenteredTextWithShadow(matrices, this.field_22793, display.method_27692(class_124.field_1075), this.field_22789 / 2, y, 0xFFFFFF);

        // Takes the first matching entry for the player and type; firstTime stays null when none
        // exists.
        for (MatchTimeline timeline : matchTimelines) {
            if (timeline.getUUID().equals(firstPlayer.getUUID()) && Objects.equals(timeline.getType(), advancementID)) {
                firstTime = timeline.getTime();
                break;
            }
        }

        for (MatchTimeline timeline : matchTimelines) {
            if (timeline.getUUID().equals(secondPlayer.getUUID()) && Objects.equals(timeline.getType(), advancementID)) {
                secondTime = timeline.getTime();
                break;
            }
        }

        if (firstTime != null) {
            // The delta is first minus second. For 300 s against 330 s it is -30 s, printed with a
            // "-" prefix, the absolute time and the colour for negative values. With no second
            // time, no delta is appended, so the -1 is never shown.
            long differentTime = secondTime == null ? -1L : firstTime - secondTime;
            this.drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2585(InGameTimerUtils.timeToStringFormat(firstTime)).method_10852(secondTime == null ? class_2585.field_24366 : new class_2585(" (" + (differentTime < 0 ? "-" : "+")
                            + InGameTimerUtils.timeToStringFormat(Math.abs(differentTime)) + ")").method_27692(differentTime < 0 ? class_124.field_1060 : differentTime > 0 ? class_124.field_1061 : class_124.field_1054)),
                    this.field_22789 / 4, y, 0xFFFFFF);
        }

        if (secondTime != null) {
            // Mirrors the first player's row with the operands swapped, so the two deltas always
            // have opposite signs.
            long differentTime = firstTime == null ? -1L : secondTime - firstTime;
            this.drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2585(InGameTimerUtils.timeToStringFormat(secondTime)).method_10852(firstTime == null ? class_2585.field_24366 : new class_2585(" (" + (differentTime < 0 ? "-" : "+")
                            + InGameTimerUtils.timeToStringFormat(Math.abs(differentTime)) + ")").method_27692(differentTime < 0 ? class_124.field_1060 : differentTime > 0 ? class_124.field_1061 : class_124.field_1054)),
                    this.field_22789 / 4 * 3, y, 0xFFFFFF);
        }
    }
}
