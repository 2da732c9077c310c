/*
 * Base for match game modes, each carrying a type string that matches its tag in the Gson runtime
 * adapter and in socket payloads. A mode is built from a payload by getFromPayload, written back
 * with toDataString, and cycled with nextGameMode; seed changes are allowed unless a subclass
 * overrides enableSeedChange.
 */
package com.pelbebex.client.info.match.online.gamemode;

import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.RuntimeTypeAdapterFactory;

public abstract class GameMode {
    public static final RuntimeTypeAdapterFactory<GameMode> GSON_ADAPTER
            = RuntimeTypeAdapterFactory.of(GameMode.class, "type")
            .registerSubtype(ScoutRouteGameMode.class, "scout")
            .registerSubtype(DefaultGameMode.class, "default");

    public static GameMode getFromPayload(SocketEvent payload) {
        // Only the "scout" tag reads further fields from the payload; "default" and any unknown
        // tag fall through to a fresh DefaultGameMode.
        switch (payload.getNextString()) {
            case "scout":
                return new ScoutRouteGameMode(payload);
            case "default":
            default:
                return new DefaultGameMode();
        }
    }

    private final String type;

    public GameMode(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public abstract String toDataString();
    public boolean enableSeedChange() {
        return true;
    }
    public abstract GameMode nextGameMode();
}
