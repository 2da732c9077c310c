package com.pelbebex.client.anticheat.replay.tracking.timelines;

import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

/**
 * Collects a timeline's values through chained setters; each timeline's factory hands out its own
 * builder.
 */
public interface TimeLineBuilder {
    /**
     * Values never set keep the builder fields' defaults.
     */
    TimeLine<?> build();
}
