package com.pelbebex.client.info.match;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

/**
 * One event of a player's run (an advancement id such as "story.enter_the_nether", or a
 * "projectelo.timeline.*" id), read by Gson from match data; field names are the JSON keys.
 */
public class MatchTimeline {

    /**
     * Kept as a string, as in the JSON; getUUID parses it on every call.
     */
    private final String uuid;
    private final String type;
    /**
     * Milliseconds since the match started.
     */
    private final long time;

    public MatchTimeline(UUID uuid, String type, long time) {
        this.uuid = UUIDUtils.toString(uuid);
        this.type = type;
        this.time = time;
    }

    public UUID getUUID() {
        return UUIDUtils.fromString(this.uuid);
    }

    public String getType() {
        return this.type;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * The replay tick the event happened at: 20 ticks a second, so 1000 ms is tick 20.
     */
    public long getTick() {
        // Integer division drops part-ticks: 1049 ms is still tick 20.
        return this.time / 50L;
    }

}
