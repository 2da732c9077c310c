/*
 * Lists the given players as rows, sorted by the split each reached in the given timelines with
 * the latest split first. Each row shows a head, nickname and elo, plus either the split or a
 * spectate status. Both lists are kept as passed and read when method_25426 builds the widget, so
 * each rebuild sorts again from the same data. A left click on a row sets the replay processor's
 * focused tracker to that player and calls method_1507(null). With no replay processor, or with
 * method_1576 returning no server, the click does nothing.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * The players of the spectated match, furthest ahead first, with the split each has reached.
 * Clicking a player moves the replay's focus to them.
 */
public class MatchPlayersScreen extends RankedScreen {

    private final List<MatchTimeline> timelines;
    private final List<OnlinePlayer> players;
    private PlayersWidget playersWidget;

    public MatchPlayersScreen(class_437 parent, List<MatchTimeline> timelines, List<OnlinePlayer> players) {
        super(parent, new class_2588("projectelo.title.match_players"));
        this.timelines = timelines;
        this.players = players;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // A new widget is made on each call, so its rows and their order are worked out again.
        this.playersWidget = new PlayersWidget(this);
        this.method_25429(this.playersWidget);
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.playersWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
    }

    private static class PlayersWidget extends class_4280<PlayersWidget.Entry> {

        /**
         * Rows are sorted descending by MatchSplit's natural order, which for an enum is
         * declaration order. A player at a later-declared split therefore comes before one at an
         * earlier split.
         */
        private PlayersWidget(MatchPlayersScreen parent) {
            super(parent.field_22787, parent.field_22789, parent.field_22790, 32, parent.field_22790 - 40, 20);
            // The sort is stable, so players at the same split keep the match's order.
            this.method_25314(parent.players.stream()
                    .map(player -> new Entry(player, MatchSplit.getSplit(parent.timelines, player)))
                    .sorted(Comparator.comparing((Entry entry) -> entry.split).reversed())
                    .collect(Collectors.toList()));
        }

        private static class Entry extends class_4280.class_4281<Entry> {

            private final OnlinePlayer player;
            /**
             * Worked out once, when the widget is built; changes to the timelines show only after
             * a rebuild.
             */
            private final MatchSplit split;

            private Entry(OnlinePlayer player, MatchSplit split) {
                this.player = player;
                this.split = split;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                class_327 textRenderer = class_310.method_1551().field_1772;
                // The 16 px head fills most of the 20 px row, with the nickname and elo stacked to
                // its right at y and y + 9.
                RenderUtils.renderPlayerHead(this.player.getDisplayUUID(), matrices, x, y, 16, 16);
                BasePlayer.renderNickname(matrices, x + 20, y, this.player);
                BasePlayer.renderEloText(matrices, x + 20, y + 9, this.player.getEloRate(), this.player.getEloRank());

                // A player who gave up or left shows that instead of the split they reached.
                class_5250 statusText = this.player.getStatus() != null && this.player.getStatus().isSpectate()
                        ? new class_2588("projectelo.player.status." + this.player.getStatus().name().toLowerCase(Locale.ROOT)).method_27692(class_124.field_1061)
                        : this.split.getText().method_27692(class_124.field_1075);
                // Right-aligned with a 4 px margin by subtracting the text's measured width from
                // the row's right edge.
                textRenderer.method_27517(matrices, statusText, x + entryWidth - textRenderer.method_27525(statusText) - 4, y + 4, 0xFFFFFF);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                MinecraftServer server = class_310.method_1551().method_1576();
                // Only button 0 is handled; returning false leaves the click unconsumed.
                if (button != 0 || server == null || !PelbeBexClient.getReplayProcessor().isPresent()) return false;
                PelbeBexClient.getReplayProcessor().get().setFocusedTracker(this.player.getUUID(), server);
                class_310.method_1551().method_1507(null);
                return true;
            }
        }
    }
}
