package com.pelbebex.client.world;

import net.minecraft.class_1132;
import net.minecraft.class_3953;

/**
 * One started server of a WorldCreator: its world name, the server itself and the tracker its
 * spawn preparation reports to, so the loading screen can be shown once it is joined.
 */
public class WorldServerInfo {
    private final String worldName;
    private final class_1132 server;
    private final class_3953 tracker;

    /**
     * Stores the three references as given, with no null checks; all fields are final, so an
     * instance always names the same world, server and tracker.
     */
    public WorldServerInfo(String worldName, class_1132 server, class_3953 tracker) {
        this.worldName = worldName;
        this.server = server;
        this.tracker = tracker;
    }

    public String getWorldName() {
        return worldName;
    }

    public class_1132 getServer() {
        return server;
    }

    public class_3953 getTracker() {
        return tracker;
    }
}
