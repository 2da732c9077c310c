package com.pelbebex.client.info.match.online;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * How the matchmaking queue picks an opponent: BALANCED widens the accepted elo gap the longer
 * the wait, STRICT keeps it narrow, FAST takes the first opponent available.
 */
public enum QueueType {

    BALANCED,
    STRICT,
    FAST;

    public class_2561 getText() {
        // The key comes from the constant name, e.g. "projectelo.queue_type.balanced".
        return new class_2588("projectelo.queue_type." + this.name().toLowerCase(Locale.ROOT));
    }

    /**
     * BALANCED goes to STRICT, STRICT to FAST, and FAST back to BALANCED.
     */
    public QueueType next() {
        // Wraps to the first constant after the last one.
        return values()[(this.ordinal() + 1) % values().length];
    }

}
