// Stand-in for SpeedRunIGT's RunType: whether a run is on a random or a set seed.
package com.redlimerl.speedrunigt.timer.running;

public enum RunType {
    RANDOM_SEED,
    SET_SEED
}
