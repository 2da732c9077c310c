/*
 * A BasePlayer extended with a season standing. The inherited elo rate and rank sit beside a
 * SeasonResult holding the season's rate, rank and phase points. Both parts are filled from one
 * leaderboard row.
 */
package com.pelbebex.client.info.player;

import org.jetbrains.annotations.Nullable;

/**
 * A leaderboard row, read by Gson; field names are the JSON keys.
 */
public class LeaderboardPlayer extends BasePlayer {

    private final SeasonResult seasonResult;

    /**
     * The player's standing in the season the leaderboard shows.
     */
    public static class SeasonResult {
        /**
         * The rate and rank are boxed, so a missing value stays null instead of reading as 0.
         */
        @Nullable private final Integer eloRate;
        @Nullable private final Integer eloRank;
        /**
         * A primitive, so a missing value reads as 0.
         */
        private final int phasePoint;

        public SeasonResult(@Nullable Integer eloRate, @Nullable Integer eloRank, int phasePoint) {
            this.eloRate = eloRate;
            this.eloRank = eloRank;
            this.phasePoint = phasePoint;
        }

        @Nullable
        public Integer getEloRate() {
            return this.eloRate;
        }

        @Nullable
        public Integer getEloRank() {
            return this.eloRank;
        }

        public int getPhasePoint() {
            return this.phasePoint;
        }
    }

    protected LeaderboardPlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, SeasonResult seasonResult) {
        // The rate and rank given to BasePlayer are stored apart from the season result, and
        // nothing here keeps the two in step.
        super(uuid, nickname, roleType, eloRate, eloRank);
        this.seasonResult = seasonResult;
    }

    public SeasonResult getSeasonResult() {
        return this.seasonResult;
    }

}
