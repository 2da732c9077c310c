package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Records the local player's run: the timelines the world mixins add, and the player's own
 * movement each client tick. Every upload interval the new timelines are encrypted with the
 * replay key and sent to the server as one batch.
 */
public class PersonalPlayerTracker {
    public enum ActiveType {
        NONE,
        MATCH,
        RACE
    }

    /**
     * May be null; then every batch is dropped at upload time, after it has already been taken out
     * of pending.
     */
    @Nullable private final SecretKey secretKey;
    /**
     * Timelines not uploaded yet, each with the tick it was recorded at. The world mixins add from
     * the server thread, the player's movement from the client thread.
     */
    private final List<Map.Entry<Integer, TimeLine<?>>> pending = Lists.newArrayList();

    /**
     * Starts as MATCH, so a new tracker follows the online match until told otherwise.
     */
    private ActiveType activeType = ActiveType.MATCH;
    private int range = 0;
    /**
     * Volatile because addTimeLine reads it on the server thread while tickTracker advances it on
     * the client thread.
     */
    private volatile int ticks = 0;
    /**
     * Set at construction, so the first upload waits a full interval.
     */
    private long lastUploadTime = System.nanoTime();

    /**
     * Null after construction or reset, so the next recorded tick counts as moved and turned and
     * writes a full move.
     */
    private class_243 lastPos = null;
    private WorldTypes lastWorld = null;
    private float lastYaw, lastPitch;

    public PersonalPlayerTracker(@Nullable SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public void setActiveType(ActiveType activeType) {
        this.activeType = activeType;
    }

    /**
     * A match records while it is being played by a non-spectator, a race while it runs.
     */
    public boolean isActive() {
        switch (this.activeType) {
            case MATCH:
                return PelbeBexClient.LOCAL_PLAYER != null && !PelbeBexClient.LOCAL_PLAYER.isSpectator()
                        && PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false);
            case RACE:
                return PelbeBexClient.getCurrentRace().map(WeeklyRace::isRunning).orElse(false);
            default:
                return false;
        }
    }

    /**
     * Entities within this many blocks of the player are recorded.
     */
    public int getRange() {
        return this.range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void addTimeLine(TimeLine<?> timeLine) {
        synchronized (this.pending) {
            // Stamped with the current tick; anything added before tickTracker increments lands on
            // the same tick as the player's move.
            this.pending.add(new AbstractMap.SimpleImmutableEntry<>(this.ticks, timeLine));
        }
    }

    /**
     * Client tick: records how the player moved, advances the tick and uploads when the interval
     * has passed.
     */
    public void tickTracker() {
        class_746 player = class_310.method_1551().field_1724;
        // Recorded before the increment so the move carries this tick's number.
        if (player != null) this.recordPlayer(player);
        this.ticks++;
        this.uploadTimeLineBatch(false);
    }

    /**
     * A full move when the player both moved and turned, or changed worlds; otherwise only the
     * part that changed.
     */
    private void recordPlayer(class_746 player) {
        WorldTypes world = WorldTypes.fromDimension(player.field_6002.method_8597());
        // A null lastPos never equals the position, and a world change forces both flags, so
        // entering a new world always writes a full move.
        boolean moved = !player.method_19538().equals(this.lastPos) || world != this.lastWorld;
        boolean turned = player.field_6031 != this.lastYaw || player.field_5965 != this.lastPitch || world != this.lastWorld;

        // Neither changed gives no builder, and nothing is recorded this tick.
        EntityMoveTimeLine.EntityTimeLineBuilder<?> builder = moved && turned ? EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE.getBuilder()
                : moved ? EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE.getBuilder()
                : turned ? EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE.getBuilder() : null;
        if (builder != null) {
            this.addTimeLine(builder.setWorld(world)
                    .setEntityId(EntityMoveTimeLine.PLAYER_ENTITY_ID)
                    .setPosition(ClientUtils.vec3dToVector3f(player.method_19538()))
                    .setYaw(player.field_6031)
                    .setPitch(player.field_5965)
                    .build());
        }

        // Updated even when nothing was recorded, so each comparison is against the previous tick.
        this.lastPos = player.method_19538();
        this.lastWorld = world;
        this.lastYaw = player.field_6031;
        this.lastPitch = player.field_5965;
    }

    /**
     * Sends the pending timelines as one "p$replay" batch: the local player's UUID (two longs)
     * then, in tick order, each timeline's tick, type byte and bytes, AES-encrypted with the
     * replay key and Base64-encoded. Unless forced, nothing is sent before the upload interval
     * has passed. Without a key or a signed-in player the batch is dropped.
     */
    public void uploadTimeLineBatch(boolean force) {
        // The interval is compared with nanoTime differences, so it is in nanoseconds; the
        // subtraction stays correct across nanoTime wrap-around.
        if (!force && System.nanoTime() - this.lastUploadTime < AntiCheatConfig.trackerUploadInterval) return;
        // Restarted even when nothing is pending, so an empty interval still delays the next send.
        this.lastUploadTime = System.nanoTime();

        List<Map.Entry<Integer, TimeLine<?>>> batch;
        synchronized (this.pending) {
            if (this.pending.isEmpty()) return;
            batch = Lists.newArrayList(this.pending);
            // Cleared before the key and player checks, so a dropped batch is never sent later.
            this.pending.clear();
        }
        if (this.secretKey == null || PelbeBexClient.LOCAL_PLAYER == null) return;

        // The two threads may add slightly out of order; the sort is stable within a tick.
        batch.sort(Comparator.comparingInt(Map.Entry::getKey));
        List<ByteBuffer> bytes = Lists.newArrayList();
        // 16 bytes of UUID, then 4 for the tick and 1 for the type per timeline. Two 9-byte
        // timelines give 16 + 2 × (5 + 9) = 44.
        int size = 2 * Long.BYTES;
        for (Map.Entry<Integer, TimeLine<?>> entry : batch) {
            // Rewound because toBytes leaves the position at the end; remaining() then counts
            // every written byte.
            ByteBuffer timeLineBytes = (ByteBuffer) entry.getValue().toBytes().rewind();
            bytes.add(timeLineBytes);
            size += Integer.BYTES + Byte.BYTES + timeLineBytes.remaining();
        }

        ByteBuffer buffer = ByteBuffer.allocate(size)
                .putLong(PelbeBexClient.LOCAL_PLAYER.getUUID().getMostSignificantBits())
                .putLong(PelbeBexClient.LOCAL_PLAYER.getUUID().getLeastSignificantBits());
        for (int i = 0; i < batch.size(); i++) {
            // Putting the timeline buffer consumes it, so each one is copied only once.
            buffer.putInt(batch.get(i).getKey()).put((byte) batch.get(i).getValue().getType().ordinal()).put(bytes.get(i));
        }

        try {
            // The buffer was sized exactly, so its whole backing array is the payload.
            SocketInstance.getInstance().emit("p$replay", Base64.getEncoder().encodeToString(ReplayManager.encrypt(this.secretKey, buffer.array())));
        } catch (GeneralSecurityException e) {
            // The batch is already cleared, so an encryption failure loses it.
            PelbeBexClient.LOGGER.error("Failed to encrypt the replay batch.", e);
        }
    }

    /**
     * Starts the recording over for a new attempt; timelines not uploaded yet are dropped.
     */
    public void reset() {
        synchronized (this.pending) {
            this.pending.clear();
        }
        // Clearing lastPos and lastWorld makes the first tick of the new attempt a full move even
        // if yaw and pitch match.
        this.ticks = 0;
        this.lastPos = null;
        this.lastWorld = null;
    }
}
