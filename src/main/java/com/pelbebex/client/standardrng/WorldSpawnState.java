package com.pelbebex.client.standardrng;

import com.pelbebex.client.PelbeBexClient;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_3218;

/**
 * Lava lakes waiting to be placed in one world. Structures register them from the generation
 * threads; the player tick places them once their surroundings are loaded.
 */
public class WorldSpawnState {
    private static final Map<class_3218, WorldSpawnState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Copy-on-write lets the player tick iterate and remove while generation threads add.
     */
    private final CopyOnWriteArrayList<LavaLakeInfo> lavaLakes = new CopyOnWriteArrayList<>();
    /**
     * Read and written only under this instance's lock.
     */
    private boolean disabled = false;

    public static WorldSpawnState fromWorld(class_3218 world) {
        return STATES.computeIfAbsent(world, w -> new WorldSpawnState());
    }

    /**
     * Ignored once the world is disabled, and for a lake already waiting.
     */
    public synchronized void addLavaLake(LavaLakeInfo lavaLakeInfo) {
        // This shares a lock with markAsDisable, so no lake can be added after the clear.
        // Duplicates are found through LavaLakeInfo.equals.
        if (!disabled) lavaLakes.addIfAbsent(lavaLakeInfo);
    }

    /**
     * Brings back the lakes the current match placed in its earlier worlds. A reset world may load
     * its spawn chunks from the chunk cache, where no structure is generated to register them.
     */
    public void addPreviousLavaLakes() {
        // Does nothing without an online match. The lakes go through addLavaLake, so a disabled
        // world or a lake already waiting ignores them.
        PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().getLavaLakes().forEach(this::addLavaLake));
    }

    /**
     * Drops the waiting lakes and ignores any registered later.
     */
    public synchronized void markAsDisable() {
        disabled = true;
        lavaLakes.clear();
    }

    /**
     * The live list; removing from it marks a lake as placed.
     */
    public List<LavaLakeInfo> getLavaLakeList() {
        return lavaLakes;
    }
}
