package com.pelbebex.client.info.match.online;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The matchmaking queue the local player is waiting in. It counts as queued once an opponent has
 * been found.
 */
public class OnlineQueue {

    private final MatchType matchType;
    /**
     * Taken when the object is made, so the duration counts from construction.
     */
    private final long startTime = System.currentTimeMillis();
    @Nullable private OnlinePlayer opponent = null;

    public OnlineQueue(MatchType matchType) {
        this.matchType = matchType;
    }

    public MatchType getMatchType() {
        return this.matchType;
    }

    /**
     * Milliseconds since the queue was joined.
     */
    public long getQueueDuration() {
        // Based on the wall clock, so it shifts if the system clock is changed.
        return System.currentTimeMillis() - this.startTime;
    }

    public boolean hasQueued() {
        return this.opponent != null;
    }

    @Nullable
    public OnlinePlayer getOpponent() {
        return this.opponent;
    }

    /**
     * Passing null turns hasQueued back to false.
     */
    public void setOpponent(@Nullable OnlinePlayer opponent) {
        this.opponent = opponent;
    }

}
