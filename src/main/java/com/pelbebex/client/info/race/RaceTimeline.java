package com.pelbebex.client.info.race;

import net.minecraft.class_3222;

/**
 * One advancement of a weekly race run, sent with the result; field names are the JSON keys.
 */
@SuppressWarnings("unused")
public class RaceTimeline {

    /**
     * The advancement id with dots for slashes, e.g. "story.enter_the_nether".
     */
    private final String type;
    /**
     * In-game time in milliseconds.
     */
    private final long time;
    /**
     * Where the player stood, as "x, y, z".
     */
    private final String position;

    public RaceTimeline(String type, long time, class_3222 player) {
        this.type = type;
        this.time = time;
        // The position is turned into text now, so the record does not change if the player moves
        // later, and Gson writes it as a plain string.
        this.position = player.method_24515().method_23854();
    }

}
