/*
 * Immutable account permissions parsed from JSON by the shared Gson instance into the short fields
 * ap, jr, crn, cst, cbi, mpa and mprp. Each accessor returns one stored field unchanged.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;

@SuppressWarnings("unused")
public class PlayerPermission {

    private final boolean ap;
    private final boolean jr;
    private final boolean crn;
    private final boolean cst;
    private final boolean cbi;

    private final int mpa;
    private final int mprp;

    /**
     * The parameter order differs from the field order: customBackgroundImage comes before
     * customSeedType, so positional callers must follow this signature and not the field list.
     */
    public PlayerPermission(boolean anonymousProfile, boolean joinRequest, boolean customRoomName, boolean customBackgroundImage, boolean customSeedType, int maxPinnedAchievements, int maxPrivateRoomPlayers) {
        this.ap = anonymousProfile;
        this.jr = joinRequest;
        this.crn = customRoomName;
        this.cbi = customBackgroundImage;
        this.cst = customSeedType;

        this.mpa = maxPinnedAchievements;
        this.mprp = maxPrivateRoomPlayers;
    }

    public static PlayerPermission of(String json) {
        return PelbeBexClient.GSON.fromJson(json, PlayerPermission.class);
    }

    public boolean isAnonymousProfile() { return this.ap; }
    public boolean isCustomRoomName() { return this.crn; }
    public boolean isJoinRequest() { return this.jr; }
    public boolean isCustomSeedType() { return this.cst; }

    public boolean isCustomBackgroundImage() { return this.cbi; }

    public int getMaxPinnedAchievements() { return this.mpa; }

    public int getMaxPrivateRoomPlayers() { return this.mprp; }

}
