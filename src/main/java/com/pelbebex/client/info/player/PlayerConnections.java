package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;

import org.jetbrains.annotations.Nullable;

/**
 * The accounts the local player has linked, sent at sign-in; field names are the JSON keys Gson
 * reads in of(), and an unlinked account is null.
 */
@SuppressWarnings("unused")
public class PlayerConnections {

    /**
     * Gson leaves a field null when its key is missing from the JSON, so that reads the same as an
     * unlinked account.
     */
    @Nullable private final Connection discord;
    @Nullable private final Connection twitch;
    @Nullable private final Connection youtube;

    public static class Connection {
        private final String id;
        private final String name;

        public Connection(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public PlayerConnections(@Nullable Connection discord, @Nullable Connection twitch, @Nullable Connection youtube) {
        this.discord = discord;
        this.twitch = twitch;
        this.youtube = youtube;
    }

    /**
     * Gson returns null for empty input, so callers get no object rather than one with all three
     * accounts null.
     */
    public static PlayerConnections of(String json) {
        return PelbeBexClient.GSON.fromJson(json, PlayerConnections.class);
    }

}
