package com.pelbebex.client.info.match.online;

import com.pelbebex.client.PelbeBexClient;

/**
 * The match arguments the server sends at sign-in (the "d" object of "hello"). This client reads
 * none of them yet, so no fields are declared and Gson skips the object's members.
 */
public class MatchArgument {

    public static MatchArgument of(String json) {
        // Throws on malformed JSON; a well-formed object gives an instance with nothing to read.
        return PelbeBexClient.GSON.fromJson(json, MatchArgument.class);
    }

}
