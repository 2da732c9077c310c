/*
 * The constructor builds, once, a per-player table of the earliest time each split other than
 * OVERWORLD was reached, matching timelines to players by UUID. Drawing lays out one column per
 * player after a 110 px label column, and one 16 px row per split. Each cell shows the time, or a
 * grey "-" for a split not reached, and the row's smallest time is green, ties included. getTime
 * links the two steps by turning a missing entry into Long.MAX_VALUE.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Maps;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Compares when each player reached each split: one column per player, one row per split, the
 * fastest time of a row in green.
 */
public class MatchSplitScreen<T extends BasePlayer> extends RankedScreen {

    private static final int LABEL_WIDTH = 110;
    private static final int ROW_HEIGHT = 16;

    private final List<T> players;
    /**
     * Per player, the time each split was first reached.
     */
    private final Map<T, Map<MatchSplit, Long>> splitTimes = Maps.newHashMap();

    public MatchSplitScreen(class_437 parent, List<MatchTimeline> timelines, List<T> players) {
        super(parent, new class_2588("projectelo.title.match_splits_compare"));
        this.players = players;

        // Walked in time order, so the first event entering a split gives its time.
        timelines.stream().sorted(Comparator.comparingLong(MatchTimeline::getTime)).forEach(timeline -> {
            for (T player : players) {
                if (!player.getUUID().equals(timeline.getUUID())) continue;
                // The split is worked out from this single event alone, not from the player's
                // whole history.
                MatchSplit split = MatchSplit.getSplit(Collections.singletonList(timeline), player);
                // putIfAbsent keeps the first, and so earliest, time; OVERWORLD is never stored.
                if (split != MatchSplit.OVERWORLD) this.splitTimes.computeIfAbsent(player, p -> Maps.newEnumMap(MatchSplit.class)).putIfAbsent(split, timeline.getTime());
            }
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        // Needed before the division below, which would divide by zero with no players.
        if (this.players.isEmpty()) return;

        // Columns share what the screen leaves beside the split names, at most 80 px each.
        int columnWidth = Math.min(80, (this.field_22789 - LABEL_WIDTH - 20) / this.players.size());
        // Example: a width of 430 with 3 players gives min(80, 300 / 3) = 80, then left = (430 -
        // 110 - 240) / 2 = 40, centring the labels and columns together.
        int left = (this.field_22789 - LABEL_WIDTH - columnWidth * this.players.size()) / 2;
        int top = 36;

        for (int i = 0; i < this.players.size(); i++) {
            int columnX = left + LABEL_WIDTH + i * columnWidth;
            RenderUtils.renderPlayerHead(this.players.get(i).getUUID(), matrices, columnX + columnWidth / 2 - 4, top, 8, 8);
            BasePlayer.renderNickname(matrices, columnX + 2, top + 10, this.players.get(i));
        }

        int y = top + 28;
        for (MatchSplit split : MatchSplit.values()) {
            if (split == MatchSplit.OVERWORLD) continue;
            this.field_22793.method_27517(matrices, split.getText().method_27692(class_124.field_1075), left, y, 0xFFFFFF);

            // A player who has not reached the split counts as Long.MAX_VALUE, so if nobody has,
            // fastest stays Long.MAX_VALUE.
            long fastest = Long.MAX_VALUE;
            for (T player : this.players) fastest = Math.min(fastest, this.getTime(player, split));

            for (int i = 0; i < this.players.size(); i++) {
                long time = this.getTime(this.players.get(i), split);
                class_2561 timeText = class_2561.method_30163(time == Long.MAX_VALUE ? "-" : InGameTimerUtils.timeToStringFormat(time));
                // The MAX_VALUE test comes first, so a row nobody reached is all grey and never
                // green. Every player tied at the fastest time is green.
                int color = time == Long.MAX_VALUE ? 0x808080 : time == fastest ? 0x55FF55 : 0xFFFFFF;
                method_27534(matrices, this.field_22793, timeText, left + LABEL_WIDTH + i * columnWidth + columnWidth / 2, y, color);
            }
            y += ROW_HEIGHT;
        }
    }

    /**
     * Long.MAX_VALUE when the player has not reached the split.
     */
    private long getTime(T player, MatchSplit split) {
        return this.splitTimes.getOrDefault(player, Collections.emptyMap()).getOrDefault(split, Long.MAX_VALUE);
    }
}
