package com.pelbebex.client.info.match.online;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Outcome of an online match; the winner is null for a draw.
 */
public class OnlineMatchResult {

    /**
     * Null means a draw, so check it before comparing it with a player's UUID.
     */
    @Nullable private final UUID winner;

    public OnlineMatchResult(@Nullable UUID winner) {
        this.winner = winner;
    }

    @Nullable
    public UUID getWinner() {
        return this.winner;
    }

}
