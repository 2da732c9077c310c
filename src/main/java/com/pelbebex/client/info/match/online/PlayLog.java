package com.pelbebex.client.info.match.online;

import com.google.common.collect.Maps;
import com.pelbebex.client.info.match.MatchSplit;

import java.util.Map;

import net.minecraft.class_1792;

/**
 * What one player has done in the current round of a match, as reported by the server.
 */
public class PlayLog {

    private int worldGenProgress = 0;
    /**
     * Each reached split with its time in milliseconds since the start.
     */
    private final Map<MatchSplit, Long> splits = Maps.newConcurrentMap();
    private Map<class_1792, Integer> inventory = Maps.newLinkedHashMap();
    /**
     * Finishing place in the result; 0 means unranked.
     */
    private int resultRank = 0;

    public int getWorldGenProgress() {
        return this.worldGenProgress;
    }

    public void setWorldGenProgress(int worldGenProgress) {
        this.worldGenProgress = worldGenProgress;
    }

    public void updateSplit(MatchSplit split, long time) {
        // A split reported again replaces its earlier time.
        this.splits.put(split, time);
    }

    /**
     * The split reached most recently, or OVERWORLD before any.
     */
    public MatchSplit getLastSplit() {
        MatchSplit last = MatchSplit.OVERWORLD;
        // Below any time, so the first recorded split always replaces OVERWORLD.
        long lastTime = Long.MIN_VALUE;
        // Walked in split order, so on equal times the further split wins.
        for (MatchSplit split : MatchSplit.values()) {
            Long time = this.splits.get(split);
            // E.g. ENTER_NETHER and ENTER_BASTION both at 60000 give ENTER_BASTION, since >= lets
            // the later one in the order win.
            if (time != null && time >= lastTime) {
                last = split;
                lastTime = time;
            }
        }
        return last;
    }

    /**
     * The finishing time, or 0 while the player has not completed.
     */
    public long getCompletion() {
        // A completion recorded at time 0 reads the same as no completion.
        return this.splits.getOrDefault(MatchSplit.COMPLETE_MATCH, 0L);
    }

    /**
     * Replaces the inventory with one sent in InventoryParser's form.
     */
    public void updateInventory(String data) {
        // Replaces the whole map rather than merging; when parsing throws, the old inventory
        // stays.
        this.inventory = InventoryParser.fromString(data);
    }

    public Map<class_1792, Integer> getInventory() {
        return this.inventory;
    }

    public int getResultRank() {
        return this.resultRank;
    }

    public void setResultRank(int resultRank) {
        this.resultRank = resultRank;
    }

}
