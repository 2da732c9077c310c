package com.pelbebex.client.info.match;

import com.pelbebex.client.info.player.BasePlayer;

import java.util.Collection;
import java.util.Locale;

import net.minecraft.class_2588;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * The stages of a run in the order they are reached, so a higher ordinal means further ahead.
 * Each stage is entered by one timeline type and has a 16x16 icon at (u, v) in the 64x64 structure
 * icon atlas; a negative u means no icon.
 */
public enum MatchSplit {

    /**
     * Has no timeline type, so getSplit never picks it from a timeline; it is only the fallback.
     */
    OVERWORLD(null, -1, -1),
    ENTER_NETHER("story.enter_the_nether", 0, 0),
    ENTER_BASTION("nether.find_bastion", 16, 0),
    ENTER_FORTRESS("nether.find_fortress", 32, 0),
    BLINDED("projectelo.timeline.blind_travel", 48, 0),
    EYE_SPY("story.follow_ender_eye", 0, 16),
    ENTER_END("story.enter_the_end", 16, 16),
    /**
     * Declaration order is progress order, and getSplit and PlayLog.getLastSplit break ties by it,
     * so a new split goes in its place in the run.
     */
    COMPLETE_MATCH("projectelo.timeline.complete", 32, 16);

    @Nullable private final String timelineType;
    private final int u;
    private final int v;

    MatchSplit(@Nullable String timelineType, int u, int v) {
        this.timelineType = timelineType;
        this.u = u;
        this.v = v;
    }

    public int getU() {
        return this.u;
    }

    public int getV() {
        return this.v;
    }

    /**
     * A new text on each call, so callers can style it without touching other users.
     */
    public class_5250 getText() {
        // The key comes from the constant name, e.g. ENTER_NETHER gives
        // "projectelo.player.status.enter_nether"; Locale.ROOT keeps it the same under every
        // locale.
        return new class_2588("projectelo.player.status." + this.name().toLowerCase(Locale.ROOT));
    }

    /**
     * The split the player is at: the one entered by the player's latest timeline that enters a
     * split (on equal times the further split), or OVERWORLD when there is none.
     */
    public static MatchSplit getSplit(Collection<MatchTimeline> timelines, BasePlayer player) {
        MatchSplit result = OVERWORLD;
        // Below any time, so the first matching timeline always replaces the fallback.
        long latest = Long.MIN_VALUE;
        for (MatchTimeline timeline : timelines) {
            if (!timeline.getUUID().equals(player.getUUID())) continue;
            for (MatchSplit split : values()) {
                if (split.timelineType == null || !split.timelineType.equals(timeline.getType())) continue;
                // E.g. ENTER_BASTION and ENTER_FORTRESS both at 90000 give ENTER_FORTRESS; a
                // BLINDED at 120000 then replaces both.
                if (timeline.getTime() > latest || (timeline.getTime() == latest && split.compareTo(result) > 0)) {
                    result = split;
                    latest = timeline.getTime();
                }
            }
        }
        return result;
    }

}
