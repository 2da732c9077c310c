/*
 * Keeps the muted set in memory for chat checks and mirrors it to a file. load replaces the set
 * with what is on disk. Each add or remove that really changes the set rewrites the whole file
 * from the set's current contents.
 */
package com.pelbebex.client.interaction;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.UUIDUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * Players whose chat the local player has muted. The list is kept in the mod's folder as a JSON
 * array of UUIDs and written again on every change.
 */
public class PlayerMuteManager {
    /**
     * The concurrent key set lets isMutedPlayer read while another thread adds or removes a
     * player.
     */
    private static final Set<UUID> MUTED_PLAYERS = ConcurrentHashMap.newKeySet();

    private static File getFile() {
        return PelbeBexClient.GLOBAL_PATH.resolve("muted_players.json").toFile();
    }

    public static void load() {
        // The set is cleared first, so a missing file leaves nobody muted. A failure partway
        // through keeps only the UUIDs added before it.
        MUTED_PLAYERS.clear();
        File file = getFile();
        if (!file.exists()) return;
        try {
            String[] uuids = PelbeBexClient.GSON.fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8), String[].class);
            // Gson gives null for a file holding JSON null, and that case adds nothing.
            if (uuids != null) for (String uuid : uuids) MUTED_PLAYERS.add(UUIDUtils.fromString(uuid));
        } catch (Exception e) {
            PelbeBexClient.LOGGER.error("Failed to load muted players", e);
        }
    }

    private static void save() {
        try {
            FileUtils.writeStringToFile(getFile(), PelbeBexClient.GSON.toJson(MUTED_PLAYERS.stream().map(UUIDUtils::toString).collect(Collectors.toList())), StandardCharsets.UTF_8);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to save muted players", e);
        }
    }

    public static boolean isMutedPlayer(UUID uuid) {
        return MUTED_PLAYERS.contains(uuid);
    }

    public static void addPlayer(UUID uuid) {
        // Set.add returns false for a UUID that is already muted, so a duplicate causes no file
        // write; removePlayer does the same for an absent UUID.
        if (MUTED_PLAYERS.add(uuid)) save();
    }

    public static void removePlayer(UUID uuid) {
        if (MUTED_PLAYERS.remove(uuid)) save();
    }
}
