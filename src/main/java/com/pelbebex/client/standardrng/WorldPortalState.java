package com.pelbebex.client.standardrng;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Positions the portal rules of one server work from: the spawn point, and the overworld
 * position the player first left the overworld from.
 */
public class WorldPortalState {
    /**
     * Weak keys let a stopped server's state be collected. The synchronized wrapper makes
     * computeIfAbsent atomic when several threads ask at once.
     */
    private static final Map<MinecraftServer, WorldPortalState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private class_2382 spawnPos = null;
    private class_2382 actualPos = null;

    public static WorldPortalState fromServer(MinecraftServer server) {
        return STATES.computeIfAbsent(server, s -> new WorldPortalState());
    }

    @Nullable
    public class_2382 getSpawnPos() {
        return spawnPos;
    }

    public void setSpawnPos(class_2382 spawnPos) {
        this.spawnPos = spawnPos;
    }

    @Nullable
    public class_2382 getActualPos() {
        return actualPos;
    }

    public void setActualPos(class_2382 actualPos) {
        this.actualPos = actualPos;
    }

    /**
     * The nether position matching actualPos (x and z divided by 8), or null while actualPos is
     * not recorded.
     */
    @Nullable
    public class_2382 getNetherPos() {
        // Integer division rounds toward zero: x 100 gives 12 and x -12 gives -1. y is kept as it
        // is.
        return actualPos == null ? null : new class_2338(actualPos.method_10263() / 8, actualPos.method_10264(), actualPos.method_10260() / 8);
    }
}
