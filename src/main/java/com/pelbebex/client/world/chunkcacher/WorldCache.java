/*
 * Holds, in static fields shared by all callers, serialized chunk data, a list of stronghold chunk
 * positions and a caching status. addChunk serializes a chunk right away and files it under its
 * dimension, and getChunkNbt looks it up by the same two keys. Status changes only through
 * setStatus and clearCache, which also empties the chunk maps and replaces the stronghold list.
 */
package com.pelbebex.client.world.chunkcacher;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2852;
import net.minecraft.class_3218;

public class WorldCache {
    public enum Status {
        NONE,
        CACHING,
        READY
    }

    private static Status status = Status.NONE;
    // Serialized chunks keyed by dimension key, then by packed chunk position
    private static final Map<String, Map<Long, class_2487>> cache = new HashMap<>();
    private static List<class_1923> strongholds = Lists.newArrayList();

    public static void addChunk(class_1923 chunkPos, class_2791 chunk, class_3218 world) {
        if (!cache.containsKey(world.method_27983().toString())) {
            cache.put(world.method_27983().toString(), new HashMap<>());
        }
        Map<Long, class_2487> map = cache.get(world.method_27983().toString());
        // The chunk is serialized when added, so later changes to it are not seen; adding the same
        // position again replaces the earlier entry.
        map.put(chunkPos.method_8324(), class_2852.method_12410(world, chunk));
    }

    public static class_2487 getChunkNbt(class_1923 chunkPos, class_3218 world) {
        Map<Long, class_2487> map = cache.get(world.method_27983().toString());
        // A dimension with no added chunks yields null, the same as a missing position.
        if (map == null) {
            return null;
        }
        return map.get(chunkPos.method_8324());
    }

    public static void clearCache() {
        WorldCache.setStatus(Status.NONE);
        cache.clear();
        // A new list is assigned rather than the old one cleared, so a list earlier passed in or
        // handed out keeps its contents.
        strongholds = Lists.newArrayList();
    }

    public static void updateStrongholds(List<class_1923> newStrongholds) {
        // Stores the caller's list itself; getStrongholds returns that same reference.
        strongholds = newStrongholds;
    }

    public static List<class_1923> getStrongholds() {
        return strongholds;
    }

    public static void setStatus(Status newStatus) {
        status = newStatus;
    }

    public static Status getStatus() {
        return status;
    }
}
