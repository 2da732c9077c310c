package com.pelbebex.client.info.match.online;

/**
 * Stages of an online match in the order they happen; some checks compare ordinals, so new
 * stages must keep that order.
 */
public enum MatchStatus {
    /**
     * In the room, waiting for the start.
     */
    IDLE,
    /**
     * The start countdown is running.
     */
    COUNTDOWN,
    /**
     * The seeds arrived and the match world is being generated.
     */
    START_GEN,
    /**
     * Everyone is in the world and the run is on.
     */
    RUNNING,
    /**
     * The match has a result; players stay in their worlds until they leave.
     */
    DONE;

    public boolean isPreparing() {
        // Only the countdown counts; world generation already counts as playing.
        return this == COUNTDOWN;
    }

    /**
     * From world generation on, the match world is what the player is in.
     */
    public boolean isPlaying() {
        // START_GEN, RUNNING and DONE count, and so would any stage added after START_GEN.
        return this.ordinal() >= START_GEN.ordinal();
    }
}
