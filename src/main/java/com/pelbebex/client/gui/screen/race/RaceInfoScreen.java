/*
 * Shows one weekly race: its leaderboard, the player's own record, a chosen ghost record to race
 * against, and buttons to practise, start, watch a replay or move to a neighbouring week. The
 * first method_25423 call starts loadRaceInfo, which fetches the race on
 * PelbeBexClient.THREAD_EXECUTOR and stores it in raceInfo. Until that field is set, method_25426
 * leaves only a cancel button and the render method draws loading text. method_25393 notices the
 * arrival and calls initWidgets, which replaces all children with the full layout. The chosen
 * ghost lives in raceInfo and is mirrored in the LAST_SELECT_RACE_GHOST option so it can be
 * restored on a later visit.
 */
package com.pelbebex.client.gui.screen.race;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayLoadingScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreatorBuilder;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_435;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

public class RaceInfoScreen extends RankedScreen {

    /**
     * Sprite sheet drawn beside the local player's leaderboard rows; Entry reads it as 8 wide and
     * 16 tall, holding two stacked 8x8 frames.
     */
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");

    /**
     * Week requested from the API. Navigation buttons use raceInfo.getID() from the response
     * instead, so the two may differ.
     */
    private final int weekId;
    /**
     * Keeps the network fetch to one request even when method_25423 runs again for the same screen
     * instance.
     */
    private boolean hasInit = false;

    /**
     * Null until the background fetch finishes, and it stays null if the API returns nothing.
     * Every widget path below dereferences it, so they must only be built after it is set.
     */
    private WeeklyRace raceInfo = null;
    /**
     * Null signals that the full layout still has to be built. method_25426 resets it so that
     * method_25393 rebuilds after a re-initialisation.
     */
    private RaceRecordWidget raceRecordWidget = null;
    private FreeSizeButtonWidget ownRecordButton = null;
    private FreeSizeButtonWidget watchReplayButton = null;
    private FreeSizeButtonWidget deselectButton = null;
    private class_4185 loadingCancelButton = null;
    private FreeSizeButtonWidget playButton = null;

    public RaceInfoScreen(class_437 parent, int weekId) {
        super(parent, new class_2588("projectelo.title.weekly_race"));
        this.weekId = weekId;
    }

    public RaceInfoScreen(class_437 parent) {
        // Week 0 is passed to the API as-is; which race the server returns for it is decided by
        // the server.
        this(parent, 0);
    }

    public RaceInfoScreen() {
        this(RankedMainScreen.create());
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        super.method_25423(client, width, height);
        if (!hasInit) {
            loadRaceInfo();
            hasInit = true;
        }
    }

    public void loadRaceInfo() {
        // Runs off the calling thread so the request does not block the screen; the result reaches
        // the UI only through the raceInfo assignment at the end.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            JsonElement result = ClientUtils.getApiResponse("weekly-race/" + weekId + "?uuid=" + PelbeBexClient.LOCAL_PLAYER.getUUIDString());
            // A failed request leaves raceInfo null, so the screen keeps showing its loading text
            // and the cancel button.
            if (result == null) return;

            JsonObject jsonObject = result.getAsJsonObject();

            List<WeeklyRaceRecord> leaderboard = Lists.newArrayList();
            for (JsonElement record : jsonObject.getAsJsonArray("leaderboard")) {
                leaderboard.add(PelbeBexClient.GSON.fromJson(record, WeeklyRaceRecord.class));
            }

            // The user object holds the caller's own record for this week, found through the uuid
            // query parameter.
            raceInfo = new WeeklyRace(jsonObject.get("id").getAsInt(), PelbeBexClient.GSON.fromJson(jsonObject.get("seed"), WeeklyRace.SeedPair.class),
                    jsonObject.get("endsAt").getAsInt(), leaderboard, PelbeBexClient.GSON.fromJson(jsonObject.get("user"), WeeklyRaceRecord.class));
        });
    }

    /**
     * Centre of the strip to the right of the leaderboard, which is width / 1.75 wide. For a width
     * of 350: 350 / 1.75 = 200, plus (350 - 200) / 2 = 75, giving 275.
     */
    private int getBoardCenterX() {
        return (int) (this.field_22789 / 1.75f + (this.field_22789 - this.field_22789 / 1.75f) / 2);
    }

    /**
     * Must only run once raceInfo is non-null. Clearing the children first removes the
     * loading-phase cancel button from input handling before the full set is added.
     */
    public void initWidgets() {
        this.method_25396().clear();
        if (loadingCancelButton != null) loadingCancelButton.field_22764 = false;
        this.raceRecordWidget = new RaceRecordWidget(this);
        this.raceRecordWidget.method_25314(raceInfo.getLeaderboard().stream().map(record -> {
            RaceRecordWidget.Entry entry = new RaceRecordWidget.Entry(this.raceRecordWidget, record);

            // Re-selects the ghost saved on a previous visit, but only if the saved pair names
            // this race's ID and a player on this leaderboard. A stale pair from another week is
            // ignored.
            class_3545<Integer, UUID> pair = SpeedRunOption.getOption(RankedOptions.LAST_SELECT_RACE_GHOST);
            if (pair != null && raceInfo.getID() == pair.method_15442() && entry.record.getPlayer().getUUID().equals(pair.method_15441())) {
                raceInfo.setGhost(entry.record);
            }

            return entry;
        }).collect(Collectors.toList()));
        this.method_25429(raceRecordWidget);

        class_4185 prevRaceButton = this.method_25411(new class_4185(this.field_22789 / 2 - 160, 12, 20, 20, class_2561.method_30163("<"), button -> this.openScreen(new RaceInfoScreen(this.getParent(), raceInfo.getID() - 1))));
        // Week 1 has no earlier race, so its previous arrow is disabled.
        prevRaceButton.field_22763 = raceInfo.getID() > 1;
        class_4185 nextRaceButton = this.method_25411(new class_4185(this.field_22789 / 2 + 140, 12, 20, 20, class_2561.method_30163(">"), button -> this.openScreen(new RaceInfoScreen(this.getParent(), raceInfo.getID() + 1))));
        // The next arrow is enabled only after this race has ended, so the newest running week
        // cannot step forward.
        nextRaceButton.field_22763 = raceInfo.getEndDate().getTime() < new Date().getTime();

        this.watchReplayButton = this.method_25411(new FreeSizeButtonWidget(getBoardCenterX() - 75, 138, 86, 20,
                new class_2588("projectelo.button.watch_replay"),
                button -> {
                    // The download and parsing run on a new thread while ReplayLoadingScreen is
                    // shown. Only a successful playReplayProcessor call returns early; a null file
                    // or any exception falls through to the failure notice.
                    if (field_22787 != null && raceInfo.getGhost() != null) {
                        field_22787.method_1507(new ReplayLoadingScreen(this));

                        new Thread(() -> {
                            final File replayFile = ReplayManager.downloadReplayFile(raceInfo, raceInfo.getGhost());
                            if (replayFile != null) {
                                try {
                                    ReplayRecordFile replay = ReplayManager.convertReplayFile(replayFile);
                                    ReplayManager.playReplayProcessor(RaceInfoScreen.this, replay);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The notice is opened through execute, so the screen change is handed
                            // to the client instead of being made directly on the download thread.
                            field_22787.execute(() -> field_22787.method_1507(new NoticeMessageScreen(RaceInfoScreen.this, "projectelo.text.downloading_replay_failed")));
                        }).start();
                    }
                }));
        // These three flags start false. From then on the render method recomputes them every
        // frame from the ghost and user state.
        this.watchReplayButton.field_22764 = false;

        this.deselectButton = this.method_25411(new FreeSizeButtonWidget(getBoardCenterX() + 15, 138, 60, 20,
                new class_2588("projectelo.title.deselect"), button -> {
            raceInfo.setGhost(null);
            // Clears the list highlight. The overridden method_25313 skips its ghost and option
            // updates for null, so the ghost stays cleared.
            raceRecordWidget.method_25313(null);
            SpeedRunOption.setOption(RankedOptions.LAST_SELECT_RACE_GHOST, null);
        }));
        this.deselectButton.field_22764 = false;

        this.ownRecordButton = this.method_25411(new FreeSizeButtonWidget(getBoardCenterX() - 75, 80, 150, 20,
                new class_2588("projectelo.button.select_my_record"),
                button -> {
                    if (raceInfo.getUser() != null) {
                        raceInfo.setGhost(raceInfo.getUser());
                        // Clears the list highlight so no leaderboard row looks selected while the
                        // ghost is the user's own record. Passing null leaves the ghost just set
                        // untouched.
                        raceRecordWidget.method_25313(null);
                        SpeedRunOption.setOption(RankedOptions.LAST_SELECT_RACE_GHOST, new class_3545<>(raceInfo.getID(), raceInfo.getUser().getPlayer().getUUID()));
                    }
                }));
        this.ownRecordButton.field_22764 = false;

        this.method_25411(new FreeSizeButtonWidget(getBoardCenterX() - 75, this.field_22790 - 34, 150, 24, class_5244.field_24335, button -> this.method_25419()));

        this.method_25411(new FreeSizeButtonWidget(getBoardCenterX() - 75, this.field_22790 - 62, 60, 26,
                new class_2588("projectelo.button.practice"),
                button -> {
                    // Practice differs from start: running is false, practicing is true,
                    // initReplay gets false, commands are allowed, and the default game mode
                    // depends on method_25442. Resets keep practicing set and never show the
                    // outdated warning.
                    class_435 progressScreen = new class_435();
                    progressScreen.method_15412(new class_2585("Loading Replay..."));
                    assert this.field_22787 != null;
                    this.field_22787.method_29970(progressScreen);
                    InGameTimer.getInstance().setCategory(RunCategories.ANY, false);
                    PelbeBexClient.setCurrentRace(raceInfo);
                    raceInfo.setRunning(false);
                    raceInfo.setPracticing(true);
                    raceInfo.initReplay(false);

                    new WorldCreatorBuilder(raceInfo.getOverworldSeed(), raceInfo.getNetherSeed()).setTheEndSeed(raceInfo.getTheEndSeed()).setRNGSeed(raceInfo.getRNGSeed())
                            .setAllowCommands(true).setDefaultGameMode(class_437.method_25442() ? class_1934.field_9220 : class_1934.field_9215)
                            .setBeforeLeave(() -> {
                                raceInfo.resetReplay();
                                // The replay processor may not exist, for example if none was
                                // created for this run, hence the null check.
                                if (raceInfo.getReplayProcessor() != null) raceInfo.getReplayProcessor().setActive(false);
                            })
                            .setBeforeReset(() -> raceInfo.setPracticing(true))
                            .addGameRulesConsumer(gameRules -> {
                                // Practice applies the same rules as the start button.
                                if (raceInfo.getID() == 1)
                                    gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PATH).method_20758(true, null);
                                // Week 1 turns on the standardized dragon path rule and week 2
                                // turns off the standardized fortress spawn rule. Other weeks keep
                                // the defaults.
                                if (raceInfo.getID() == 2)
                                    gameRules.method_20746(RankedGameRules.STANDARDIZED_FORTRESS_SPAWN).method_20758(false, null);
                            })
                            .setQueueSettings(SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_RACE), SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE))
                            .build().start();
                },
                (button, matrices, mouseX, mouseY) -> this.setTooltipWithWrap(new class_2588("projectelo.text.hold_shift_to_creative"), 150)
        ));

        this.playButton = this.method_25411(new FreeSizeButtonWidget(getBoardCenterX() - 13, this.field_22790 - 62, 88, 26,
                new class_2588("projectelo.button.start"),
                button -> {
                    // A run counts as the real race attempt. The ANY category is set on the timer
                    // before the world is built, so the run is timed under it.
                    class_435 progressScreen = new class_435();
                    progressScreen.method_15412(new class_2585("Loading Replay..."));
                    assert this.field_22787 != null;
                    this.field_22787.method_29970(progressScreen);
                    InGameTimer.getInstance().setCategory(RunCategories.ANY, false);
                    PelbeBexClient.setCurrentRace(raceInfo);
                    raceInfo.setRunning(true);
                    raceInfo.setPracticing(false);
                    raceInfo.initReplay(true);

                    new WorldCreatorBuilder(raceInfo.getOverworldSeed(), raceInfo.getNetherSeed()).setTheEndSeed(raceInfo.getTheEndSeed()).setRNGSeed(raceInfo.getRNGSeed())
                            .setBeforeLeave(() -> {
                                raceInfo.resetReplay();
                                if (raceInfo.getReplayProcessor() != null) raceInfo.getReplayProcessor().setActive(false);
                            })
                            .setBeforeReset(() -> {
                                // The button is only enabled before the end date, but a session
                                // can outlast it. Each reset then warns with a toast while still
                                // allowing the run.
                                if (raceInfo.getEndDate().getTime() < new Date().getTime()) {
                                    field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.race_outdated_warning"), true));
                                }
                                raceInfo.setRunning(true);
                            })
                            .addGameRulesConsumer(gameRules -> {
                                if (raceInfo.getID() == 1)
                                    gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PATH).method_20758(true, null);
                                if (raceInfo.getID() == 2)
                                    gameRules.method_20746(RankedGameRules.STANDARDIZED_FORTRESS_SPAWN).method_20758(false, null);
                            })
                            .setQueueSettings(SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_RACE), SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE))
                            .build().start();
                }));
        // Enabled while the end date is now or later. The render method shows the unavailable
        // tooltip when the pointer is over this button and it is disabled.
        this.playButton.field_22763 = raceInfo.getEndDate().getTime() >= new Date().getTime();
    }

    @Override
    protected void method_25426() {
        // Dropping the widget reference makes method_25393 rebuild the full layout on its next
        // run, if raceInfo is already loaded.
        raceRecordWidget = null;

        // Only the cancel button exists until the race data arrives; initWidgets clears it from
        // the children and sets its flag to false.
        loadingCancelButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Connects the background fetch to the UI. It polls for raceInfo and builds the layout
        // once, because initWidgets sets raceRecordWidget to non-null.
        if (raceRecordWidget == null && raceInfo != null) {
            initWidgets();
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);

        if (raceRecordWidget != null) {
            this.raceRecordWidget.method_25394(matrices, mouseX, mouseY, delta);
            // Watch replay and deselect share a flag that is true only while a ghost is chosen.
            // Watch replay is also enabled only when that ghost's replay exists.
            watchReplayButton.field_22764 = deselectButton.field_22764 = raceInfo.getGhost() != null;
            watchReplayButton.field_22763 = raceInfo.getGhost() != null && raceInfo.getGhost().isReplayExist();
            // The select-my-record button takes the other slot: it is shown only when no ghost is
            // chosen and the player has a record this week.
            ownRecordButton.field_22764 = !deselectButton.field_22764 && raceInfo.getUser() != null;
        }

        // The list is drawn first, so the buttons drawn by super and the text after it appear on
        // top of it.
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (raceInfo != null && raceRecordWidget != null) {
            matrices.method_22903();
            matrices.method_22905(1.5f, 1.5f, 1);
            // Text drawn under a 1.5 scale has its coordinates divided by that factor. width / 3
            // scaled back up is width / 2; for a width of 400, 133 × 1.5 ≈ 200, so the title sits
            // at the screen centre.
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.week").method_10852(new class_2585(" - #" + raceInfo.getID()).method_27692(class_124.field_1068)).method_27695(class_124.field_1054, class_124.field_1067), this.field_22789 / 3, 6, 0xFFFFFF);
            matrices.method_22909();
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_ends").method_27693(": " + ClientUtils.getDateFormat(raceInfo.getEndDate(), false)), this.field_22789 / 2, 26, 0xFFFFFF);

            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.my_race_record").method_27692(class_124.field_1075), getBoardCenterX(), 44, 0xFFFFFF);

            matrices.method_22903();
            matrices.method_22905(1.5f, 1.5f, 1);
            if (raceInfo.getUser() != null) {
                // Y of 40 in scaled space lands at 60 on screen, between the heading at 44 and the
                // ghost nickname at 104.
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(raceInfo.getUser().getTime())).method_10852(new class_2585(String.format(" (#%s)", raceInfo.getUser().getRank())).method_27692(class_124.field_1054)), (int) (getBoardCenterX() / 1.5f), 40, 0xFFFFFF);
            } else {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("-").method_27692(class_124.field_1061), (int) (getBoardCenterX() / 1.5f), 40, 0xFFFFFF);
            }
            matrices.method_22909();

            WeeklyRaceRecord ghost = raceInfo.getGhost();
            if (ghost != null) {
                // Rendered off-screen first to measure the nickname width for centering
                int nicknameWidth = BasePlayer.renderNickname(matrices, getBoardCenterX(), -100, ghost.getPlayer());
                // Subtracting half the measured width centres the nickname on the board's centre
                // line.
                BasePlayer.renderNickname(matrices, getBoardCenterX() - nicknameWidth / 2, 104, ghost.getPlayer());

                matrices.method_22903();
                matrices.method_22905(1.5f, 1.5f, 1);
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("VS").method_27695(class_124.field_1060, class_124.field_1067), (int) (getBoardCenterX() / 1.5f), 55, 0xFFFFFF);

                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(ghost.getTime())).method_10852(new class_2585(String.format(" (#%s)", ghost.getRank())).method_27692(class_124.field_1054)), (int) (getBoardCenterX() / 1.5f), 78, 0xFFFFFF);
                matrices.method_22909();
            }

            if (playButton.method_25405(mouseX, mouseY) && !playButton.field_22763) {
                setTooltip(new class_2588("projectelo.text.weekly_race_unavailable"));
            }
        } else {
            // Also shown permanently if the fetch failed, since raceInfo then never becomes
            // non-null.
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        }
    }

    /**
     * Leaderboard list occupying the left width / 1.75 of the screen, from y = 42 to 10 pixels
     * above the bottom, with rows 11 pixels tall (9 + 2).
     */
    private static class RaceRecordWidget extends class_4280<RaceRecordWidget.Entry> {

        private final RaceInfoScreen parent;

        public RaceRecordWidget(RaceInfoScreen parent) {
            super(parent.field_22787, (int) (parent.field_22789 / 1.75f), parent.field_22790, 42, parent.field_22790 - 10, 9 + 2);
            this.parent = parent;
        }

        @Override
        public void method_25313(@Nullable Entry entry) {
            // Choosing a row both sets the ghost and stores (race ID, player UUID) so initWidgets
            // can restore it later. A null entry only clears the highlight.
            super.method_25313(entry);
            if (entry != null) {
                parent.raceInfo.setGhost(entry.record);
                SpeedRunOption.setOption(RankedOptions.LAST_SELECT_RACE_GHOST, new class_3545<>(parent.raceInfo.getID(), entry.record.getPlayer().getUUID()));
            }
        }

        @Override
        protected int method_25329() {
            // Returns 10 less than the superclass value.
            return super.method_25329() - 10;
        }

        @Override
        public boolean method_25401(double mouseX, double mouseY, double amount) {
            // Scrolling is multiplied by 2.5, so one step of 1.0 moves the list as far as 2.5
            // would.
            return super.method_25401(mouseX, mouseY, amount * 2.5);
        }

        @Override
        protected void method_25314(Collection<Entry> newEntries) {
            super.method_25314(newEntries);
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        private static class Entry extends class_4280.class_4281<Entry> {

            private final RaceInfoScreen.RaceRecordWidget widget;
            private final WeeklyRaceRecord record;

            /**
             * Keeps the owning widget so that a click can route the selection through its
             * overridden method_25313.
             */
            private Entry(RaceInfoScreen.RaceRecordWidget widget, WeeklyRaceRecord record) {
                this.record = record;
                this.widget = widget;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                class_327 textRenderer = class_310.method_1551().field_1772;
                // Row layout: rank text at x, nickname at x + 32, and time right-aligned with a
                // 4-pixel margin. For a 200-wide row and a 40-pixel time, the time starts at x +
                // 156.
                textRenderer.method_27517(matrices, BasePlayer.getTextFromEloRank(record.getRank()), x, y, 0xFFFFFF);

                BasePlayer.renderNickname(matrices, x + 32, y, record.getPlayer());

                class_2561 timeText = class_2561.method_30163(InGameTimerUtils.timeToStringFormat(record.getTime()));
                textRenderer.method_27517(matrices, timeText, x + entryWidth - textRenderer.method_27525(timeText) - 4, y, 0xFFFFFF);

                if (record.getPlayer().isMe()) {
                    class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                    // Alternates between the two icon frames every 800 ms
                    int iconV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                    // Drawn 12 pixels left of the row start, outside the rank column, so it does
                    // not overlap the row's text.
                    class_332.method_25293(matrices, x - 12, y, 8, 8, 0.0F, iconV, 8, 8, 8, 16);
                }
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Only button 0 selects the row; other buttons pass straight to the superclass
                // without changing the ghost.
                if (button == 0) widget.method_25313(this);
                return super.method_25402(mouseX, mouseY, button);
            }
        }
    }
}
