/*
 * Mutable per-match state kept on the client: one-way flags for forfeit, armor and completion, a
 * vote counter with a fixed limit, the last overworld position, the highest dragon damage seen,
 * lava lake records and the first completion time.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.pelbebex.client.standardrng.LavaLakeInfo;

import java.util.List;

import net.minecraft.class_2382;

public class LocalData {

    public static final int VOTE_START_LIMIT = 3;

    private boolean hasForfeit = false;
    private int voteCount = 0;
    private class_2382 lastOverworldPos = null;
    private int maxDragonDamage = 0;
    private boolean hasEquipArmor = false;
    /**
     * Copy-on-write, so readers can iterate while others add; the getter returns this list itself,
     * so callers change it directly.
     */
    private final List<LavaLakeInfo> lavaLakes = Lists.newCopyOnWriteArrayList();

    private boolean hasCompleted = false;
    /**
     * Null until set, and separate from hasCompleted, which setCompleted flips without touching
     * this time.
     */
    private Long firstCompletionTime = null;

    public boolean hasForfeit() {
        return hasForfeit;
    }

    public void setHasForfeit() {
        this.hasForfeit = true;
    }

    public boolean isLimitedVoteCount() {
        // True from the third addVoteCount call on; nothing here resets the counter.
        return voteCount >= VOTE_START_LIMIT;
    }

    public void addVoteCount() {
        voteCount++;
    }

    public class_2382 getLastOverworldPos() {
        return lastOverworldPos;
    }

    public void setLastOverworldPos(class_2382 lastOverworldPos) {
        this.lastOverworldPos = lastOverworldPos;
    }

    public int getMaxDragonDamage() {
        return maxDragonDamage;
    }

    public void setMaxDragonDamage(int maxDragonDamage) {
        // Keeps the running maximum: setting 8 and then 5 leaves 8.
        this.maxDragonDamage = Math.max(maxDragonDamage, this.maxDragonDamage);
    }

    public boolean hasEquipArmor() {
        return hasEquipArmor;
    }

    public void setHasEquipArmor() {
        this.hasEquipArmor = true;
    }

    public List<LavaLakeInfo> getLavaLakes() {
        return lavaLakes;
    }

    public void setCompleted() {
        this.hasCompleted = true;
    }

    public boolean hasCompleted() {
        return hasCompleted;
    }

    public Long getFirstCompletionTime() {
        return firstCompletionTime;
    }

    public void setFirstCompletionTime(Long firstCompletionTime) {
        this.firstCompletionTime = firstCompletionTime;
    }

}
