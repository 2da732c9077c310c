package com.pelbebex.client.anticheat.replay;

import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.Nullable;

/**
 * The replay of one match or race: the local recording, and a processor with a tracker for every
 * player whose timelines are received. Creating one makes its recording the current one.
 */
public class Replay {
    @Nullable private final String signedKey;
    @Nullable private final SecretKey secretKey;
    private final PersonalPlayerTracker personalPlayerTracker;
    /**
     * The supplier is asked on every call, so it sees the online match as it is now. With no match
     * it gets an empty list. Passing false makes this a live replay.
     */
    private final ReplayProcessor replayProcessor = new ReplayProcessor(false, () -> PelbeBexClient.getOnlineMatch()
            .<Collection<MatchTimeline>>map(match -> match.getTimelines()).orElse(Collections.emptyList()));

    /**
     * @param signedKey the key the server handed out, a JSON object whose "key" is the Base64 AES
     *                  key; without a readable key nothing is uploaded or decrypted
     */
    public Replay(@Nullable String signedKey) {
        this.signedKey = signedKey;
        // An unreadable key is logged and treated as no key, so building a Replay never fails
        // because of its key.
        this.secretKey = readSecretKey(signedKey);
        // The personal tracker gets the same key, which may be null.
        this.personalPlayerTracker = new PersonalPlayerTracker(this.secretKey);
    }

    /**
     * The next round of the same match: same key, range and players, everything recorded is
     * dropped.
     */
    public Replay(Replay previous) {
        this(previous.signedKey);
        // Only the range is carried over. The recording itself starts empty.
        this.personalPlayerTracker.setRange(previous.personalPlayerTracker.getRange());
        for (OpponentPlayerTracker tracker : previous.replayProcessor.getTrackers()) {
            // New trackers are made for the same players, so none of the previous round's
            // timelines carry over.
            this.replayProcessor.addTracker(new OpponentPlayerTracker(tracker.getPlayer()));
        }
    }

    @Nullable
    private static SecretKey readSecretKey(@Nullable String signedKey) {
        // Null and empty both mean no key.
        if (signedKey == null || signedKey.isEmpty()) return null;
        try {
            // Each bad part throws a RuntimeException that is caught below: text that is not JSON,
            // a value that is not an object, a missing "key" or invalid Base64.
            return new SecretKeySpec(Base64.getDecoder().decode(new JsonParser().parse(signedKey).getAsJsonObject().get("key").getAsString()), "AES");
        } catch (RuntimeException e) {
            PelbeBexClient.LOGGER.error("Unreadable replay key.", e);
            return null;
        }
    }

    @Nullable
    public SecretKey getSecretKey() {
        return this.secretKey;
    }

    public PersonalPlayerTracker getPersonalPlayerTracker() {
        return this.personalPlayerTracker;
    }

    public ReplayProcessor getReplayProcessor() {
        return this.replayProcessor;
    }

    public void addOpponentPlayer(OnlinePlayer player) {
        this.replayProcessor.addTracker(new OpponentPlayerTracker(player));
    }

    public void removeOpponentPlayer(OnlinePlayer player) {
        this.replayProcessor.removeTracker(player.getUUID());
    }

    public Optional<OpponentPlayerTracker> getOpponentPlayerTracker(UUID uuid) {
        return this.replayProcessor.getTracker(uuid);
    }

    /**
     * A new attempt in the same world series starts the recording over.
     */
    public void reset() {
        // Only the personal recording is reset. The opponent trackers are left as they are.
        this.personalPlayerTracker.reset();
    }
}
