/*
 * Adds all-season statistics to the base player fields: the player holds one Statistics, which
 * holds five Statistic values, and each of those carries only a ranked count as a long. The
 * getters just return what was read, with no computation.
 */
package com.pelbebex.client.info.player;

import org.jetbrains.annotations.Nullable;

/**
 * A player with their statistics, read by Gson from the profile API; field names are the JSON
 * keys.
 */
public class StatisticPlayer extends BasePlayer {

    /**
     * The nesting of Statistics and Statistic follows the JSON nesting, so the ranked wins count
     * sits at totalStatistics.wins.ranked.
     */
    private final Statistics totalStatistics;

    /**
     * Statistics over every season.
     */
    public static class Statistics {
        /**
         * Fastest completion in milliseconds.
         */
        private final Statistic bestTime;
        private final Statistic highestWinStreak;
        private final Statistic playedMatches;
        /**
         * Milliseconds played.
         */
        private final Statistic playtime;
        private final Statistic wins;

        public Statistics(Statistic bestTime, Statistic highestWinStreak, Statistic playedMatches, Statistic playtime, Statistic wins) {
            this.bestTime = bestTime;
            this.highestWinStreak = highestWinStreak;
            this.playedMatches = playedMatches;
            this.playtime = playtime;
            this.wins = wins;
        }

        public Statistic getBestTime() { return this.bestTime; }
        public Statistic getHighestWinStreak() { return this.highestWinStreak; }
        public Statistic getPlayedMatches() { return this.playedMatches; }
        public Statistic getPlaytime() { return this.playtime; }
        public Statistic getWins() { return this.wins; }
    }

    /**
     * One statistic, counted over ranked matches.
     */
    public static class Statistic {
        /**
         * A long is used because millisecond values such as playtime pass the int limit after
         * about 24.8 days (2^31 ms).
         */
        private final long ranked;

        public Statistic(long ranked) {
            this.ranked = ranked;
        }

        public long getRanked() {
            return this.ranked;
        }
    }

    /**
     * Passes the base fields up to BasePlayer and keeps the given statistics object as it is,
     * without checking it for null.
     */
    protected StatisticPlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, Statistics totalStatistics) {
        super(uuid, nickname, roleType, eloRate, eloRank);
        this.totalStatistics = totalStatistics;
    }

    public Statistics getTotalStatistics() {
        return this.totalStatistics;
    }

}
