package com.pelbebex.client.anticheat.replay.file;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signed content of a replay file, read into a processor. Its first line is a JSON header:
 * "key" (the Base64 AES key of the batches), "seeds" (the "overworld", "nether", "theEnd" and
 * "rng" seeds as strings), "players" (BasePlayer objects) and "timelines" (MatchTimeline objects).
 * Every further line is one Base64 batch as uploaded by a player's tracker.
 */
public class ReplayRecordFile {
    private final JsonObject seeds;
    private final ReplayProcessor processor;

    ReplayRecordFile(String content) throws GeneralSecurityException {
        // split drops trailing empty lines. Blank lines in between are skipped below.
        String[] lines = content.split("\n");
        // A malformed header throws an unchecked Gson or JSON exception, not a
        // GeneralSecurityException.
        JsonObject header = new JsonParser().parse(lines[0]).getAsJsonObject();
        SecretKey key = new SecretKeySpec(Base64.getDecoder().decode(header.get("key").getAsString()), "AES");
        this.seeds = header.getAsJsonObject("seeds");

        List<MatchTimeline> timelines = Lists.newArrayList();
        for (JsonElement timeline : header.getAsJsonArray("timelines")) timelines.add(PelbeBexClient.GSON.fromJson(timeline, MatchTimeline.class));
        // The timelines are fixed when the file is read. true makes this a file replay that is
        // never live.
        this.processor = new ReplayProcessor(true, () -> timelines);
        for (JsonElement player : header.getAsJsonArray("players")) {
            this.processor.addTracker(new OpponentPlayerTracker(PelbeBexClient.GSON.fromJson(player, BasePlayer.class)));
        }

        for (int i = 1; i < lines.length; i++) {
            if (lines[i].trim().isEmpty()) continue;
            ByteBuffer buffer = ReplayManager.decryptByteBuffer(key, Base64.getDecoder().decode(lines[i].trim()));
            // Each decrypted batch starts with the player's UUID, 16 bytes with the most
            // significant half first. The tracker reads the rest from that position.
            UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
            // Batches of players missing from the header are left out.
            this.processor.getTracker(uuid).ifPresent(tracker -> tracker.receiveOpponentTimeLine(buffer));
        }
    }

    public ReplayProcessor getProcessor() {
        return this.processor;
    }

    /**
     * One of the header's seeds, by name: "overworld", "nether", "theEnd" or "rng".
     */
    public String getSeed(String name) {
        // A missing seed throws NullPointerException.
        return this.seeds.get(name).getAsString();
    }
}
