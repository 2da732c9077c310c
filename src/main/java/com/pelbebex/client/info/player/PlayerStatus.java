package com.pelbebex.client.info.player;

/**
 * A match player's state on this client.
 */
public enum PlayerStatus {
    ONLINE,
    COMPLETED,
    /**
     * Gave up the run and now watches the others.
     */
    FORFEIT,
    /**
     * Left the match.
     */
    LEAVE;

    /**
     * Still connected to the match.
     */
    public boolean isOnline() {
        // FORFEIT counts as both online and spectating, and only LEAVE counts as offline.
        return this != LEAVE;
    }

    /**
     * No longer taking part in the run.
     */
    public boolean isSpectate() {
        return this == FORFEIT || this == LEAVE;
    }
}
