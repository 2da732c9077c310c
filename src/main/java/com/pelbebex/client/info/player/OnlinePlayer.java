/*
 * Player as seen in an online session, with server flags (spectator, achievements, chat-disabled,
 * anonymous) and client-only hide, status and Twitch fields. When a player is hidden on the
 * client, the identity getters return ANONYMOUS_PLAYER's values; the elo getters are also blanked
 * when the HIDE_ELO_SCORE option is on. Instances come from JSON through of, which also replaces
 * the client's local player record when the UUIDs match.
 */
package com.pelbebex.client.info.player;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class OnlinePlayer extends BasePlayer {

    /**
     * isHideOnClient is always false for this instance, so its getters read its own fields and
     * masking on other players cannot loop back into it. Both elo getters return null.
     */
    public static final OnlinePlayer ANONYMOUS_PLAYER = new OnlinePlayer("606e2ff0ed7748429d6ce1d3321c7838", "[Opponent]", 0, null, null, false, Lists.newArrayList(), false, false) {
        @Override
        @Nullable
        public Integer getEloRate() {
            return null;
        }

        @Override
        @Nullable
        public Integer getEloRank() {
            return null;
        }
    };
    /**
     * It shares ANONYMOUS_PLAYER's uuid, so equals treats the two as the same player.
     */
    public static final OnlinePlayer DUMMY_PLAYER = new OnlinePlayer("606e2ff0ed7748429d6ce1d3321c7838", "???", 0, null, null, false, Lists.newArrayList(), false, false);

    private final boolean spectator;

    private final List<PlayerAchievement> achievements;
    private final boolean chatDisabled;

    private final boolean anonymous;

    //--- CLIENT-SIDE ELEMENTS ---
    private boolean hideOnClient = false;
    private PlayerStatus status = null;
    private String twitchId = null;

    protected OnlinePlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, boolean spectator, List<PlayerAchievement> achievements, boolean chatDisabled, boolean anonymous) {
        super(uuid, nickname, roleType, eloRate, eloRank);
        this.spectator = spectator;
        this.achievements = achievements;
        this.chatDisabled = chatDisabled;
        this.anonymous = anonymous;
    }

    public static OnlinePlayer of(String json) {
        OnlinePlayer result = PelbeBexClient.GSON.fromJson(json, OnlinePlayer.class);
        // A UUID match swaps in the newly parsed object, so LOCAL_PLAYER carries the latest field
        // values.
        if (PelbeBexClient.LOCAL_PLAYER != null && PelbeBexClient.LOCAL_PLAYER.equals(result))
            PelbeBexClient.LOCAL_PLAYER = result;

        // Status is set to ONLINE after parsing, whatever the JSON held.
        result.setStatus(PlayerStatus.ONLINE); //player is up
        return result;
    }

    public UUID getDisplayUUID() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getUUID() : this.getUUID();
    }

    @Override
    public String getNickname() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getNickname() : super.getNickname();
    }

    @Override
    @Nullable
    public Integer getEloRank() {
        // Either hiding this player or turning on the HIDE_ELO_SCORE option makes the rank null,
        // through ANONYMOUS_PLAYER's override; getEloRate below follows the same rule.
        return this.isHideOnClient() || SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE) ? ANONYMOUS_PLAYER.getEloRank() : super.getEloRank();
    }

    @Override
    @Nullable
    public Integer getEloRate() {
        return this.isHideOnClient() || SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE) ? ANONYMOUS_PLAYER.getEloRate() : super.getEloRate();
    }

    @Override
    public int getRoleType() {
        // A hidden player reports role 0, so renderNickname draws no role icon and
        // getMaxAchievements gives 3.
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getRoleType() : super.getRoleType();
    }

    public List<PlayerAchievement> getAchievements() {
        return achievements;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isChatDisabled() {
        // True if the server flag is set or PlayerMuteManager lists the player's real UUID, not
        // the display UUID.
        return chatDisabled || PlayerMuteManager.isMutedPlayer(this.getUUID());
    }
    public boolean isAnonymous() {
        return anonymous;
    }

    public void setHide(boolean hide) {
        this.hideOnClient = hide;
    }

    public boolean isHideOnClient() {
        // The identity check keeps ANONYMOUS_PLAYER from ever counting as hidden, even if setHide
        // is called on it.
        return this.hideOnClient && this != ANONYMOUS_PLAYER;
    }

    public void setStatus(PlayerStatus status) {
        this.status = status;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public String getTwitchId() {
        return twitchId;
    }

    public void setTwitchId(String twitchId) {
        this.twitchId = twitchId;
    }

}
