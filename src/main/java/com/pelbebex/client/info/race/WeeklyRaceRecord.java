package com.pelbebex.client.info.race;

import com.pelbebex.client.info.player.BasePlayer;

/**
 * One finished run on a weekly race leaderboard, read by Gson; field names are the JSON keys.
 */
public class WeeklyRaceRecord {

    private final int rank;
    private final BasePlayer player;
    /**
     * Final in-game time in milliseconds.
     */
    private final long time;
    /**
     * The JSON key is "replayExist". A record without it reads as false.
     */
    private final boolean replayExist;

    public WeeklyRaceRecord(int rank, BasePlayer player, long time, boolean replayExist) {
        this.rank = rank;
        this.player = player;
        this.time = time;
        this.replayExist = replayExist;
    }

    public int getRank() {
        return this.rank;
    }

    public BasePlayer getPlayer() {
        return this.player;
    }

    /**
     * This is in milliseconds, so 754321 is 12:34.321.
     */
    public long getTime() {
        return this.time;
    }

    public boolean isReplayExist() {
        return this.replayExist;
    }

}
