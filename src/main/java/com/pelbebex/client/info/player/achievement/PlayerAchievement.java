/*
 * Value record of one earned achievement: an ID, the time it was earned in whole seconds, extra
 * string data, a level and an optional goal. equals and hashCode cover every field and compare the
 * data array by content, so two instances built from equal values match as map keys.
 */
package com.pelbebex.client.info.player.achievement;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class PlayerAchievement {
    private final String id;
    /**
     * Stored in seconds. getDate multiplies by 1000L rather than 1000, because in int arithmetic
     * any value above about 2,147,483 seconds would overflow.
     */
    private final int date;
    private final String[] data;
    private final int level;
    /**
     * Boxed so that null can mean no goal. AchievementWorker checks for null before showing a
     * next-level line.
     */
    private final Long goal;

    public PlayerAchievement(String id, int date, String[] data, int level, Long goal) {
        this.id = id;
        this.date = date;
        this.data = data;
        this.level = level;
        this.goal = goal;
    }

    public String getID() {
        return id;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public Date getDate() {
        return new Date(date * 1000L);
    }

    public int getLevel() {
        return level;
    }

    public String[] getData() {
        return data;
    }

    public Long getGoal() {
        return goal;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayerAchievement that = (PlayerAchievement) o;
        return this.date == that.date && this.level == that.level && Objects.equals(this.id, that.id) && Arrays.equals(this.data, that.data) && Objects.equals(this.goal, that.goal);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(id, date, level, goal);
        // The array is mixed in separately because Objects.hash would hash it by identity, which
        // would no longer agree with the Arrays.equals check in equals.
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }
}
