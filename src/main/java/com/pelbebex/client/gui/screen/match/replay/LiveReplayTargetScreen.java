/*
 * Lets a replay viewer pick which player to follow and adjust replay display options. Either
 * constructor captures the players and timelines, and init hands them to a scrolling list. The
 * list shows one row per player who has not completed the match, tagged with the split derived
 * from the timelines, and is re-sorted every frame. Each row's button asks the replay processor to
 * focus that player's tracker. An optional camera toggle and two sliders write straight to the
 * camera and to the stored options.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.ModOptionScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.options.OptionSliderWidget;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class LiveReplayTargetScreen extends RankedScreen {

    private PlayersWidget playersWidget;
    private final Collection<BasePlayer> players;
    /**
     * This snapshot is kept for the screen's lifetime, and each init rebuilds the list from the
     * same data.
     */
    private final Collection<MatchTimeline> timelines;

    public LiveReplayTargetScreen(class_437 parent, ReplayProcessor replayProcessor) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));
        this.players = replayProcessor.getPlayers();
        // Only events at or before the processor's current tick are kept, so splits match the
        // replay's present moment. For example, at tick 1200 an event at tick 1500 is dropped.
        this.timelines = replayProcessor.getTimelines().stream().filter(t -> t.getTick() <= replayProcessor.getCurrentTicks()).collect(Collectors.toList());
    }

    public LiveReplayTargetScreen(class_437 parent, OnlineMatch onlineMatch) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));
        this.players = onlineMatch.getReplay().getReplayProcessor().getPlayers();
        // The online-match path keeps every timeline the match reports, with no tick filter.
        this.timelines = onlineMatch.getTimelines();
    }

    @Override
    protected void method_25426() {
        // The list spans the whole screen height with 22 px rows and is recreated on every init,
        // discarding the previous entries.
        playersWidget = new PlayersWidget(field_22787, field_22789, field_22790, 0, field_22790, 22);
        playersWidget.updateTimeline(timelines, players);

        // The camera toggle appears only when the game's current camera is a CinematicCamera.
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        if (camera instanceof CinematicCamera) {
            CinematicCamera cinematicCamera = (CinematicCamera) camera;

            // This is a supplier rather than a fixed text, so the label can be rebuilt after each
            // toggle to show the new state.
            Supplier<class_5250> cameraText = () -> new class_2588("projectelo.text.cinematic_camera").method_27693(": ")
                    .method_10852(cinematicCamera.ranked$isCinematicActivated() ? class_5244.field_24332 : class_5244.field_24333);

            this.method_25411(new class_4185(field_22789 - 170, field_22790 - 30, 150, 20, cameraText.get(), buttonWidget -> {
                cinematicCamera.ranked$setCinematicActive(!cinematicCamera.ranked$isCinematicActivated());
                buttonWidget.method_25355(cameraText.get());
            }));
        }

        // The label reads the stored option each time it is built, so a value of 0.5 is shown as
        // 50%.
        OptionSliderWidget ghostOpacity = this.method_25411(
                new OptionSliderWidget(() -> new class_2588("projectelo.text.ghost_opacity").method_27693(": ").method_27693(String.format("%s%%", class_3532.method_15375(SpeedRunOption.getOption(RankedOptions.GHOST_OPACITY) * 100))),
                        s -> SpeedRunOption.setOption(RankedOptions.GHOST_OPACITY, s.floatValue()), SpeedRunOption.getOption(RankedOptions.GHOST_OPACITY), 0d, 1d));
        ghostOpacity.setDimension(this.field_22789 - 170, this.field_22790 - 54, 150);

        // The slider value is cut to an int before storing, so 12.9 stores 12.
        OptionSliderWidget replayGlow = this.method_25411(
                new OptionSliderWidget(() -> new class_2588("projectelo.text.replay_glow_distance").method_27693(": ").method_27693(ModOptionScreen.getOffValueString(SpeedRunOption.getOption(RankedOptions.REPLAY_GLOW_DISTANCE), "+ Blocks")),
                        s -> SpeedRunOption.setOption(RankedOptions.REPLAY_GLOW_DISTANCE, s.intValue()), SpeedRunOption.getOption(RankedOptions.REPLAY_GLOW_DISTANCE), 0d, 64d));
        // The controls stack upward from the bottom-right corner in 24 px steps: the camera toggle
        // at height minus 30, opacity at minus 54, and glow at minus 78.
        replayGlow.setDimension(this.field_22789 - 170, this.field_22790 - 78, 150);

        this.method_25429(playersWidget);
    }

    /**
     * Sorting on every frame keeps the order current. Drawing the list before the superclass call
     * puts the buttons over it.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // players further behind in the run are listed first
        playersWidget.method_25396().sort(Comparator.comparingInt(entry -> entry.currentSplit.ordinal()));

        playersWidget.method_25394(matrices, mouseX, mouseY, delta);

        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    /**
     * A scrolling list of per-player rows whose width grows to fit the widest nickname and split
     * text.
     */
    public static class PlayersWidget extends class_4265<PlayersWidget.Entry> {

        public PlayersWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        /**
         * Rows start 10 px from the left edge, and render passes the same value as the entry x.
         */
        public int method_25342() {
            return 10;
        }

        @Override
        protected int method_25329() {
            // The scrollbar sits 10 px past the row's right end, so rows 146 px wide put it at
            // 166.
            return this.method_25342() + this.method_25322() + 10;
        }

        @Override
        public int method_25322() {
            // Row width is 46 px plus the widest nickname and the widest split over all current
            // entries. For example, a 40 px nickname and a 60 px split give 146, and an empty list
            // gives 46. The 46 px covers the 11 px before the nickname and the 26 px reserved at
            // the right, leaving 9 px between the two texts.
            int maxNicknameLength = 0;
            int maxSplitLength = 0;

            for(Entry entry : this.method_25396()) {
                maxNicknameLength = Math.max(maxNicknameLength, this.field_22740.field_1772.method_1727(entry.player.getNickname()));
                maxSplitLength = Math.max(maxSplitLength, this.field_22740.field_1772.method_27525(entry.currentSplit.getText()));
            }

            return 46+maxNicknameLength+maxSplitLength;
        }

        public void updateTimeline(Collection<MatchTimeline> timelines, Collection<BasePlayer> players) {
            // Clearing first makes repeated calls replace the entries rather than append to them.
            this.method_25339();

            // players who already completed the match are not listed
            (players).forEach((player) ->
            { MatchSplit currentSplit = MatchSplit.getSplit(timelines, player);
                // Each remaining player gets one row carrying the split computed from these same
                // timelines.
                if (currentSplit != MatchSplit.COMPLETE_MATCH) { addTimeline(player, currentSplit); } });
        }

        @Override
        public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
            int entryNameX = this.method_25342();
            // Rows begin 4 px below the top edge and shift up by the scroll amount.
            int top = this.field_19085 + 4 - (int)this.method_25341();
            // Fills a translucent backdrop from the left edge to the scrollbar across the list's
            // height.
            class_332.method_25294(matrices, this.field_19088, this.field_19085, this.method_25329(), this.field_19086, 1711276032);
            // Storing the scrollbar position in field_22742 each frame keeps that bound tied to
            // the current row width, which changes as entries change.
            this.field_22742 = this.method_25329();
            this.method_25311(matrices, entryNameX, top, mouseX, mouseY, delta);

        }

        public void addTimeline(BasePlayer player, MatchSplit currentSplit) {
            this.method_25321(new Entry(player, currentSplit));
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        /**
         * One row holds a player head, the nickname, the current split and a toggle button that
         * focuses the replay on this player.
         */
        public class Entry extends class_4265.class_4266<PlayersWidget.Entry> {

            private final BasePlayer player;
            private final MatchSplit currentSplit;
            /**
             * This list holds only the toggle button and is returned by method_25396, so input
             * reaches the button.
             */
            private final List<class_4185> buttonWidgets = Lists.newArrayList();
            private final class_4185 toggleButton;

            public Entry(BasePlayer player, MatchSplit currentSplit) {
                this.player = player;
                this.currentSplit = currentSplit;

                // The button is created at 0,0 and repositioned on every render, since the row
                // position is only known then.
                toggleButton = new class_4185(0, 0, 20, 20, class_2561.method_30163(""), button -> {
                    MinecraftServer server = null;
                    if (PlayersWidget.this.field_22740 != null) {
                        server = PlayersWidget.this.field_22740.method_1576();
                    }
                    // Focusing needs both the client's integrated server and a present replay
                    // processor; otherwise the press does nothing.
                    if (server != null && PelbeBexClient.getReplayProcessor().isPresent()) {
                        PelbeBexClient.getReplayProcessor().get().setFocusedTracker(this.player.getUUID(), server);
                    }
                });
                this.method_25396().add(toggleButton);
            }

            public void updateToggleButton() {
                // This is false when no replay processor exists, when it has no tracker for this
                // UUID, or when the tracker is inactive.
                boolean isToggle = PelbeBexClient.getReplayProcessor().flatMap(r -> r.getTracker(this.player.getUUID()).map(OpponentPlayerTracker::isActive)).orElse(false);
                class_5250 text = new class_2585("☀");
                // Inactive or missing trackers get two extra formats on the symbol to set them
                // apart from active ones.
                if (!isToggle) text = text.method_27695(class_124.field_1061, class_124.field_1055);
                toggleButton.method_25355(text);
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // Rows with no player draw nothing, not even the button.
                if (player == null) return;

                class_310 mc = class_310.method_1551();
                class_327 textRenderer = mc.field_1772;
                // Centres the text vertically, so a 9 px font in a 22 px row gives y + 6.
                int textY = y + (entryHeight - textRenderer.field_2000) / 2;

                RenderUtils.renderPlayerHead(player.getUUID(), matrices, x, textY, 8, 8);

                textRenderer.method_27517(matrices, new class_2585(player.getNickname()), (float)(x + 11), (float)textY, 16777215);
                class_5250 splitText = currentSplit.getText().method_27692(class_124.field_1075);
                // The split text ends 26 px before the row end, clearing the 20 px button at the
                // right edge plus a 6 px gap.
                textRenderer.method_27517(matrices,splitText, (float)(x + entryWidth - textRenderer.method_27525(splitText) - 26), (float)textY, 16777215);

                // Each frame the button is placed at the row's right edge and centred vertically,
                // then its label is refreshed from the tracker state before drawing.
                toggleButton.field_22760 = x + entryWidth - 20;
                toggleButton.field_22761 = y + (entryHeight - toggleButton.method_25364())/2;
                this.updateToggleButton();
                toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            public List<class_4185> method_25396() {
                return this.buttonWidgets;
            }
        }
    }

}
