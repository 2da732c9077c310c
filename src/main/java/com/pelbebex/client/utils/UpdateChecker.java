package com.pelbebex.client.utils;

import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;

import net.fabricmc.loader.api.Version;

/**
 * Asks the game server, at start-up, for the newest mod version and logs a warning when the
 * installed one is older. Playing on an outdated version is blocked by the server when the socket
 * connects; this only tells the log early.
 */
public class UpdateChecker {

    public static void check() {
        // Runs on the executor so start-up does not wait on the network.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // GET /api/version answers {"data": {"v": "<latest version>"}}
            JsonElement data = ClientUtils.getApiResponse("version");
            // A missing or malformed answer is ignored without a log line.
            if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("v")) return;
            // Errors from a bad version string are logged here rather than lost inside the
            // executor.
            try {
                String latest = data.getAsJsonObject().get("v").getAsString();
                Version current = PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion();
                if (Version.parse(latest).compareTo(current) > 0) {
                    PelbeBexClient.LOGGER.warn("A newer version of the mod is available: {} (installed: {})", latest, current);
                }
            } catch (Exception e) {
                PelbeBexClient.LOGGER.error("Failed to check the mod version", e);
            }
        });
    }
}
