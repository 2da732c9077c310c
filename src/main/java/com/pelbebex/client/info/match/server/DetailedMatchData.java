/*
 * Extends the listed match data with the match's timelines, whether a replay exists, the seed
 * type, the season and the run category id. Gson fills these by field name. The getters return the
 * values, except that a missing seed type becomes UNKNOWN and the category string is turned into a
 * RunCategory through its lookup.
 */
package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One match as the server API gives it in full, read by Gson; field names are the JSON keys.
 */
public class DetailedMatchData extends BaseMatchData {

    /**
     * Null when the data carries no timelines, so callers must check before iterating.
     */
    @Nullable private final List<MatchTimeline> timelines;
    private final boolean replayExist;
    /**
     * Stays null when the value is missing. The getter maps that case to UNKNOWN.
     */
    @Nullable private final OverworldSeedType seedType;
    private final int season;
    /**
     * The run category id.
     */
    private final String category;

    protected DetailedMatchData(int id, MatchType type, MatchResult result, boolean forfeited, boolean decayed, int date, @Nullable List<MatchTimeline> timelines, boolean replayExist, @Nullable OverworldSeedType seedType, int season, String category) {
        // The base constructor stores the MatchType as its numeric id, and getType maps it back.
        super(id, type, result, forfeited, decayed, date);
        this.timelines = timelines;
        this.replayExist = replayExist;
        this.seedType = seedType;
        this.season = season;
        this.category = category;
    }

    @Nullable
    public List<MatchTimeline> getTimelines() {
        return this.timelines;
    }

    public boolean isReplayExist() {
        return this.replayExist;
    }

    /**
     * Missing or unrecognised types read as UNKNOWN.
     */
    public OverworldSeedType getSeedType() {
        return this.seedType == null ? OverworldSeedType.UNKNOWN : this.seedType;
    }

    public int getSeason() {
        return this.season;
    }

    public RunCategory getCategory() {
        // The lookup runs on every call; the result is not kept.
        return RunCategory.getCategory(this.category);
    }

}
