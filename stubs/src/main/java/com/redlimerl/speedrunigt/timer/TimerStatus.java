// Stand-in for SpeedRunIGT's TimerStatus: the state of the in-game timer.
package com.redlimerl.speedrunigt.timer;

public enum TimerStatus {
    /** No run. */
    NONE,
    /** Counting. */
    RUNNING,
    /** Paused, e.g. in the pause menu. */
    PAUSED,
    /** Waiting: before the run begins, or while the game is idle. */
    IDLE,
    /** The run is over. */
    COMPLETED
}
