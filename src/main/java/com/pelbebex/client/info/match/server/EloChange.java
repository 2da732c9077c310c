package com.pelbebex.client.info.match.server;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * One player's elo change in a finished match, read by Gson; field names are the JSON keys.
 */
public class EloChange {

    private final String uuid;
    private final int change;
    /**
     * The rate before the change; null when the player had none.
     */
    @Nullable private final Integer eloRate;

    public EloChange(String uuid, int change, @Nullable Integer eloRate) {
        this.uuid = uuid;
        this.change = change;
        this.eloRate = eloRate;
    }

    public UUID getUUID() {
        // Parsed from the stored string on every call.
        return UUIDUtils.fromString(this.uuid);
    }

    public int getChange() {
        return this.change;
    }

    @Nullable
    public Integer getEloRate() {
        // Null rather than 0 when the player had no rate, so the two can be told apart.
        return this.eloRate;
    }

}
