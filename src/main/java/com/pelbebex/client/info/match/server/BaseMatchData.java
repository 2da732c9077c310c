package com.pelbebex.client.info.match.server;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A finished match as listed by the server API, read by Gson; field names are the JSON keys.
 */
public class BaseMatchData {

    private final int id;
    /**
     * The MatchType id.
     */
    private final int type;
    /**
     * No constructor adds players; they only come from the JSON.
     */
    private final List<BasePlayer> players = Lists.newArrayList();
    private final MatchResult result;
    private final boolean forfeited;
    /**
     * Decay matches are elo lost to inactivity, not games that were played.
     */
    private final boolean decayed;
    /**
     * Epoch seconds.
     */
    private final int date;
    /**
     * Searched by UUID in getEloChangeByUUID, where the first entry listed for a UUID wins.
     */
    private final List<EloChange> changes = Lists.newArrayList();

    /**
     * The winner's UUID (null for a draw) and the winning time in milliseconds.
     */
    public static class MatchResult {
        @Nullable private final String uuid;
        private final long time;

        public MatchResult(@Nullable String uuid, long time) {
            this.uuid = uuid;
            this.time = time;
        }

        @Nullable
        public UUID getWinner() {
            // A missing winner stays null, so a draw has no winner.
            return this.uuid == null ? null : UUIDUtils.fromString(this.uuid);
        }

        /**
         * The winner among the match's players, or null for a draw or a winner not listed.
         */
        @Nullable
        public BasePlayer getWinner(BaseMatchData matchData) {
            UUID winner = this.getWinner();
            for (BasePlayer player : matchData.getPlayers()) {
                // Compared in this direction, so a null winner (a draw) matches no player.
                if (player.getUUID().equals(winner)) return player;
            }
            return null;
        }

        public long getTime() {
            return this.time;
        }
    }

    protected BaseMatchData(int id, MatchType type, MatchResult result, boolean forfeited, boolean decayed, int date) {
        this.id = id;
        // Kept as the numeric id, the form the JSON uses; getType maps it back.
        this.type = type.getID();
        this.result = result;
        this.forfeited = forfeited;
        this.decayed = decayed;
        this.date = date;
    }

    public int getID() {
        return this.id;
    }

    public MatchType getType() {
        // Throws when the stored id is one MatchType does not know.
        return MatchType.byID(this.type);
    }

    public List<BasePlayer> getPlayers() {
        return this.players;
    }

    public MatchResult getResult() {
        return this.result;
    }

    public boolean isForfeited() {
        return this.forfeited;
    }

    public boolean isDecayed() {
        return this.decayed;
    }

    public Date getDate() {
        // Widened to long before multiplying, so large values do not overflow: 3,000,000 s gives
        // 3,000,000,000 ms, past int range.
        return new Date(this.date * 1000L);
    }

    @Nullable
    public EloChange getEloChangeByUUID(UUID uuid) {
        // Null when no change is listed for the UUID.
        for (EloChange change : this.changes) {
            if (change.getUUID().equals(uuid)) return change;
        }
        return null;
    }

}
