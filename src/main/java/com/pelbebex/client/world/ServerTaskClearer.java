package com.pelbebex.client.world;

/**
 * Implemented on MinecraftServer by MixinMinecraftServer.
 */
public interface ServerTaskClearer {
    /**
     * Drops every task still queued on the server and tells it to stop, without waiting for its
     * thread, so a server left without a client does not keep running.
     */
    void ranked$stopAllTasks();
}
