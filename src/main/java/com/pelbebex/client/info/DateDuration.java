/*
 * Time window stored as epoch seconds in ints and turned into a Date on each get.
 */
package com.pelbebex.client.info;

import java.time.Instant;
import java.util.Date;

public class DateDuration {

    private final int startsAt;
    private final int endsAt;

    public DateDuration(int startsAt, int endsAt) {
        this.startsAt = startsAt;
        this.endsAt = endsAt;
    }

    public Date getStartsAt() {
        return Date.from(Instant.ofEpochSecond(startsAt));
    }

    public Date getEndsAt() {
        return Date.from(Instant.ofEpochSecond(endsAt));
    }

    public final boolean isAvailableAtNow() {
        Date now = new Date();
        Date start = this.getStartsAt();
        Date end = this.getEndsAt();
        // Both bounds are exclusive: with start 100 and end 200, only instants strictly between
        // 100s and 200s count.
        return start.getTime() < now.getTime() && end.getTime() > now.getTime();
    }
}
