package com.pelbebex.client.anticheat;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonParseException;
import com.pelbebex.client.PelbeBexClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Checks the loaded mods against the whitelist the mod ships, a JSON array of the allowed mod ids.
 * Mods missing from it are recorded, so they can be reported to the server, and logged.
 */
public class AntiCheatManager {
    private static final String WHITELIST_PATH = "/pelbebex/mod_whitelist.json";

    private final Set<String> whitelist;
    private final List<String> disallowedMods = Lists.newArrayList();

    public AntiCheatManager() throws IOException {
        InputStream stream = AntiCheatManager.class.getResourceAsStream(WHITELIST_PATH);
        // getResourceAsStream returns null instead of throwing when the file is not packaged, so
        // the missing file is turned into the IOException the caller already handles.
        if (stream == null) throw new IOException(WHITELIST_PATH + " is missing");
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            String[] modIds = PelbeBexClient.GSON.fromJson(reader, String[].class);
            // Gson returns null when the file has no JSON value at all, for example when it is
            // empty.
            if (modIds == null) throw new IOException(WHITELIST_PATH + " is empty");
            // Duplicate ids collapse into one entry. Lookups compare the exact id, so case
            // matters.
            this.whitelist = Sets.newHashSet(modIds);
        } catch (JsonParseException e) {
            throw new IOException(WHITELIST_PATH + " is not a JSON array of mod ids", e);
        }
    }

    /**
     * Before the game starts: records every loaded mod missing from the whitelist.
     */
    public void preLaunch() {
        // The list is cleared first, so calling preLaunch again never lists a mod twice.
        this.disallowedMods.clear();
        // getAllMods also lists the loader's built-in entries, such as the game and Java, so their
        // ids must be on the whitelist as well.
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            String modId = mod.getMetadata().getId();
            if (!this.whitelist.contains(modId)) this.disallowedMods.add(modId);
        }
    }

    /**
     * When the client starts: flags the game in the log if a mod is not allowed.
     */
    public void preClient() {
        if (!this.disallowedMods.isEmpty()) {
            PelbeBexClient.LOGGER.warn("Mods not on the whitelist are loaded: {}", String.join(", ", this.disallowedMods));
        }
    }
}
