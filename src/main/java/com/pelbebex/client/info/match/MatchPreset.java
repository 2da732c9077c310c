package com.pelbebex.client.info.match;

import com.google.gson.JsonParseException;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchOption;

/**
 * A saved private room setup (".rsp" file), stored as Gson JSON; field names are the JSON keys.
 */
public class MatchPreset {

    /**
     * Raised whenever the stored layout changes, so older clients reject files they cannot read.
     */
    private static final int LATEST_VERSION = 1;

    /**
     * Compared with LATEST_VERSION on read; the constructor always writes the latest one.
     */
    private final int version;
    private final String author;
    private final String name;
    private final MatchOption option;

    public MatchPreset(String author, String name, MatchOption option) {
        // New presets always carry the latest version, so they pass fromJsonLatest.
        this.version = LATEST_VERSION;
        this.author = author;
        this.name = name;
        this.option = option;
    }

    /**
     * Reads a preset written in the latest layout. Other versions and presets saved without room
     * options throw, so they never reach the list.
     */
    public static MatchPreset fromJsonLatest(String json) {
        MatchPreset preset = PelbeBexClient.GSON.fromJson(json, MatchPreset.class);
        // A null result from Gson is reported as an unsupported version too.
        if (preset == null || preset.version != LATEST_VERSION) throw new JsonParseException("Unsupported preset version");
        if (preset.option == null) throw new JsonParseException("Preset has no room options");
        return preset;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getName() {
        return this.name;
    }

    public MatchOption getOption() {
        return this.option;
    }

}
