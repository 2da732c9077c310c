/*
 * Lists a match's timeline events, earliest first, in a scrolling list under the title, with one
 * button that closes the screen. The constructor keeps the timelines and players it is given. Each
 * init builds a TimelineWidget from them, which pairs each event with the first listed player that
 * has the same UUID. Each pair becomes one row: the formatted time, the player's head and
 * nickname, and on the right the event text from getTimelineText.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

/**
 * Every event of a match in the order it happened: the time, the player and what they did.
 */
public class MatchTimelineScreen<T extends BasePlayer> extends RankedScreen {

    /**
     * The events as given. They are sorted by time only when the list widget is built, so this
     * list keeps its own order.
     */
    private final List<MatchTimeline> timelines;
    private final List<T> players;
    /**
     * Replaced on each init call, because the list's size comes from the screen's width and height
     * at that moment.
     */
    private TimelineWidget timelineWidget;

    public MatchTimelineScreen(class_437 parent, List<MatchTimeline> timelines, List<T> players) {
        super(parent, new class_2588("projectelo.title.match_timelines"));
        this.timelines = timelines;
        this.players = players;
    }

    /**
     * A timeline type is either the mod's own translation key ("projectelo.timeline.*") or an
     * advancement id such as "story.enter_the_nether", shown by the advancement's title.
     */
    public static class_5250 getTimelineText(String type) {
        // Only the "projectelo." prefix is tested. Any other id, even one from another namespace,
        // is wrapped in the advancement title key.
        return new class_2588(type.startsWith("projectelo.") ? type : "advancements." + type + ".title");
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.timelineWidget = new TimelineWidget(this);
        // Added as a child only, so the list gets mouse and scroll input. It is not drawn
        // automatically, which is why method_25394 renders it by hand.
        this.method_25429(this.timelineWidget);
        // A 200 px button centred 30 px above the bottom edge, under the list, which ends at
        // height - 40.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The order matters: background first, then the list, then super draws the button, and the
        // title last so nothing covers it.
        this.method_25420(matrices);
        this.timelineWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
    }

    private static class TimelineWidget extends class_4280<TimelineWidget.Entry> {

        private TimelineWidget(MatchTimelineScreen<?> parent) {
            // The list spans y 32 to height - 40 with 13 px rows: one 9 px line of text plus 4 px
            // spacing. limit(1) keeps one row per event even if two listed players share a UUID.
            // The sort is stable, so events with equal times keep their given order.
            super(parent.field_22787, parent.field_22789, parent.field_22790, 32, parent.field_22790 - 40, 9 + 4);
            // Events of players who are not listed (such as spectators) are left out.
            this.method_25314(parent.timelines.stream().sorted(Comparator.comparingLong(MatchTimeline::getTime))
                    .flatMap(timeline -> parent.players.stream().filter(player -> player.getUUID().equals(timeline.getUUID())).limit(1)
                            .map(player -> new Entry(timeline, player)))
                    .collect(Collectors.toList()));
        }

        @Override
        public int method_25322() {
            // Rows are 300 px wide and centred, so they span width/2 - 150 to width/2 + 150.
            return 300;
        }

        @Override
        protected int method_25329() {
            // Places the scrollbar 4 px right of the rows. With a 400 px wide list, rows end at
            // 350 and the scrollbar starts at 354.
            return this.field_22742 / 2 + 154;
        }

        private static class Entry extends class_4280.class_4281<Entry> {

            /**
             * The event and its matched player. The player's UUID is used for the head, and the
             * player object for the nickname.
             */
            private final MatchTimeline timeline;
            private final BasePlayer player;

            private Entry(MatchTimeline timeline, BasePlayer player) {
                this.timeline = timeline;
                this.player = player;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                class_327 textRenderer = class_310.method_1551().field_1772;
                // The time sits at the row's left edge and gets 60 px before the 8x8 head at x +
                // 60 and the nickname at x + 70.
                textRenderer.method_27517(matrices, class_2561.method_30163(InGameTimerUtils.timeToStringFormat(this.timeline.getTime())), x, y, 0x55FFFF);
                RenderUtils.renderPlayerHead(this.player.getUUID(), matrices, x + 60, y, 8, 8);
                BasePlayer.renderNickname(matrices, x + 70, y, this.player);
                class_5250 typeText = getTimelineText(this.timeline.getType()).method_27692(class_124.field_1054);
                // Right-aligned, ending 4 px before the row's right edge. With a 300 px row and 80
                // px of text, the text starts at x + 216.
                textRenderer.method_27517(matrices, typeText, x + entryWidth - textRenderer.method_27525(typeText) - 4, y, 0xFFFFFF);
            }
        }
    }
}
