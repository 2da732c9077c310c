package com.pelbebex.client.world;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_2170;
import net.minecraft.class_3262;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3296;
import net.minecraft.class_3902;
import net.minecraft.class_5350;

/**
 * The resource packs and server resources that every server of one {@link WorldCreator} shares, so
 * they are loaded once per creator instead of once per world.
 */
public class WorldResourceManager {
    private final class_3283<class_3288> resourcePackManager;
    /**
     * Shared by every server of the creator; closing it for one server would break the others.
     */
    private final ResourceManager serverResourceManager;

    public WorldResourceManager(class_3283<class_3288> resourcePackManager, ResourceManager serverResourceManager) {
        this.resourcePackManager = resourcePackManager;
        this.serverResourceManager = serverResourceManager;
    }

    /**
     * Loads the server resources from the enabled packs as the game's ServerResourceManager.reload
     * does: its reloadable resource manager (what method_29474 gives) reloads them on the two
     * executors, and the registry tags are loaded once that completes.
     */
    public static CompletableFuture<ResourceManager> createServer(List<class_3262> packs, class_2170.class_5364 environment, int functionPermissionLevel, Executor prepareExecutor, Executor applyExecutor) {
        ResourceManager manager = new ResourceManager(environment, functionPermissionLevel);
        // The reload starts from a completed future, so preparing begins at once.
        return ((class_3296) manager.method_29474()).method_14478(prepareExecutor, applyExecutor, packs, CompletableFuture.completedFuture(class_3902.field_17274))
                .thenApplyAsync(unit -> {
                    // Tags load only after the reload completes, on applyExecutor. If the reload
                    // fails, this step is skipped and the returned future fails.
                    manager.method_29475();
                    return manager;
                }, applyExecutor);
    }

    public class_3283<class_3288> getResourcePackManager() {
        return this.resourcePackManager;
    }

    public ResourceManager getServerResourceManager() {
        return this.serverResourceManager;
    }

    /**
     * Closes the shared server resources, once every server using them has stopped.
     */
    public void shutdown() {
        // Call only after every server using these resources has stopped, since a running server
        // would be left with closed resources.
        this.serverResourceManager.closeShared();
    }

    /**
     * Server resources that outlive each server: a stopping server's close is ignored, and only
     * {@link WorldResourceManager#shutdown()} closes them.
     */
    public static class ResourceManager extends class_5350 {
        public ResourceManager(class_2170.class_5364 environment, int functionPermissionLevel) {
            super(environment, functionPermissionLevel);
        }

        @Override
        public void close() {
        }

        private void closeShared() {
            // Reaches the real close that the override above skips.
            super.close();
        }
    }
}
