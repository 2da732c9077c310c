package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Plays the players' trackers back on the integrated server, one tick per server tick. Only the
 * focused player's tracker is active, as every player changes the same seed's world.
 */
public class ReplayProcessor {
    /**
     * Copy-on-write lets the server thread iterate while other threads add or remove trackers.
     * Each loop sees a snapshot and never throws ConcurrentModificationException.
     */
    private final List<OpponentPlayerTracker> trackers = Lists.newCopyOnWriteArrayList();
    private final boolean fromReplayFile;
    private final Supplier<Collection<MatchTimeline>> timelines;

    /**
     * These fields are written both outside and inside server.execute tasks, so they are volatile.
     */
    @Nullable private volatile UUID focused = null;
    private volatile int currentTicks = 0;
    private volatile boolean active = false;
    private volatile boolean paused = false;
    private volatile boolean live;
    private volatile boolean loading = false;
    private volatile boolean ghostMode = false;
    private boolean ghostOnly = false;

    /**
     * @param fromReplayFile false for a match followed live
     * @param timelines      the match events, each at its replay tick
     */
    public ReplayProcessor(boolean fromReplayFile, Supplier<Collection<MatchTimeline>> timelines) {
        this.fromReplayFile = fromReplayFile;
        this.timelines = timelines;
        // A file replay starts not live, and setLive keeps it that way.
        this.live = !fromReplayFile;
    }

    public void addTracker(OpponentPlayerTracker tracker) {
        this.trackers.add(tracker);
    }

    public void removeTracker(UUID uuid) {
        this.trackers.removeIf(tracker -> tracker.getUuid().equals(uuid));
    }

    public List<OpponentPlayerTracker> getTrackers() {
        return this.trackers;
    }

    public Optional<OpponentPlayerTracker> getTracker(UUID uuid) {
        return this.trackers.stream().filter(tracker -> tracker.getUuid().equals(uuid)).findFirst();
    }

    public List<OpponentPlayerTracker> getActiveTrackers() {
        return this.trackers.stream().filter(OpponentPlayerTracker::isActive).collect(Collectors.toList());
    }

    public Collection<BasePlayer> getPlayers() {
        return this.trackers.stream().map(OpponentPlayerTracker::getPlayer).collect(Collectors.toList());
    }

    public Collection<MatchTimeline> getTimelines() {
        return this.timelines.get();
    }

    public Optional<OpponentPlayerTracker> getFocusedTracker() {
        // If the focused player has no tracker any more, the result is empty.
        return this.focused == null ? Optional.empty() : this.getTracker(this.focused);
    }

    /**
     * The player's tracker becomes the active one, caught up to the current tick, after the
     * previous one has put the world back.
     */
    public void setFocusedTracker(UUID uuid, MinecraftServer server) {
        // focused is set at once, before the task runs, so tickTracker does not focus the first
        // tracker again in the meantime.
        this.focused = uuid;
        server.execute(() -> {
            for (OpponentPlayerTracker tracker : this.trackers) {
                // Deactivating a tracker restores the shared world before the new tracker changes
                // it.
                if (tracker.isActive() && !tracker.getUuid().equals(uuid)) tracker.setActive(server, false);
            }
            // Focusing the tracker that is already active changes nothing.
            this.getTracker(uuid).filter(tracker -> !tracker.isActive()).ifPresent(tracker -> {
                tracker.setActive(server, true);
                tracker.setGhost(this.ghostMode);
                // The new tracker starts at tick 0, so it catches up silently from there to the
                // current tick.
                tracker.moveTo(server, this.currentTicks, true);
            });
        });
    }

    public int getCurrentTicks() {
        return this.currentTicks;
    }

    /**
     * Only moves the tick; with active trackers use moveToTick.
     */
    public void setCurrentTicks(int ticks) {
        this.currentTicks = ticks;
    }

    public int getMaxTrackerTick() {
        // 0 when there are no trackers.
        return this.trackers.stream().mapToInt(OpponentPlayerTracker::getLastTicks).max().orElse(0);
    }

    public void moveToTick(MinecraftServer server, int tick) {
        this.moveToTick(server, tick, null);
    }

    /**
     * Seeks on the server thread, silently; isLoading is true until it is done and the callback
     * has been run.
     */
    public void moveToTick(MinecraftServer server, int tick, @Nullable Runnable callback) {
        // loading is set before the task is queued, so tickTracker does not advance playback
        // between the request and the seek.
        this.loading = true;
        server.execute(() -> {
            // Negative ticks clamp to 0. There is no upper clamp, so a seek may go past the last
            // tick received.
            this.currentTicks = Math.max(tick, 0);
            // Only active trackers seek here. Inactive ones catch up when they are focused.
            for (OpponentPlayerTracker tracker : this.getActiveTrackers()) tracker.moveTo(server, this.currentTicks, true);
            this.loading = false;
            if (callback != null) callback.run();
        });
    }

    /**
     * Server tick. Without a focused player the first one is focused. Unpaused playback moves one
     * tick, never past the latest tick received; live playback more than ACCEL_TRACKER_TICKS
     * behind moves two to catch up.
     */
    public void tickTracker(MinecraftServer server) {
        if (this.loading) return;
        if (this.focused == null && !this.trackers.isEmpty()) this.setFocusedTracker(this.trackers.get(0).getUuid(), server);

        if (!this.paused) {
            int max = this.getMaxTrackerTick();
            // Example: at current 100 with max 150, the step is 2 whenever ACCEL_TRACKER_TICKS is
            // below 50.
            int step = this.live && max - this.currentTicks > AntiCheatConfig.ACCEL_TRACKER_TICKS ? 2 : 1;
            // min caps the new tick at max, and the outer max keeps playback from moving back.
            // Current 10, max 11, step 2 gives 11. Current 20 after a seek past max 11 stays at
            // 20.
            this.currentTicks = Math.max(this.currentTicks, Math.min(this.currentTicks + step, max));
        }
        for (OpponentPlayerTracker tracker : this.getActiveTrackers()) tracker.moveTo(server, this.currentTicks, false);
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Live playback follows the latest tick received; a file replay is never live.
     */
    public boolean isLive() {
        return this.live;
    }

    public void setLive(boolean live) {
        // Ignored for a file replay.
        this.live = live && !this.fromReplayFile;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isFromReplayFile() {
        return this.fromReplayFile;
    }

    /**
     * The replay drives the world (rather than showing a ghost beside a player's own run), so the
     * replay controls replace the usual ones.
     */
    public boolean shouldStopTick() {
        return this.active && !this.ghostOnly;
    }

    public boolean isGhostMode() {
        return this.ghostMode;
    }

    /**
     * In ghost mode only the players move: the active trackers put the world back and are run
     * again up to the current tick under the new mode.
     */
    public void setGhostMode(boolean ghostMode, MinecraftServer server) {
        // The field is set at once, so a focus change queued afterwards uses the new mode.
        this.ghostMode = ghostMode;
        server.execute(() -> {
            for (OpponentPlayerTracker tracker : this.getActiveTrackers()) {
                // Blocks changed under the old mode are put back before the replay runs again
                // under the new one.
                tracker.restoreWorld(server);
                tracker.setGhost(ghostMode);
                tracker.moveTo(server, this.currentTicks, true);
            }
        });
    }

    /**
     * For a race ghost beside the player's own run: only the ghost player is shown, for good.
     */
    public void enableGhostOnly() {
        this.ghostOnly = true;
        // ghostOnly implies ghostMode, and nothing here clears either flag again.
        this.ghostMode = true;
    }

    /**
     * Back to tick 0 in a new world, as when a race world is reset.
     */
    public void reset() {
        // Focus and live state are kept. Trackers forget their changed blocks without restoring
        // them.
        this.currentTicks = 0;
        this.paused = false;
        this.trackers.forEach(OpponentPlayerTracker::reset);
    }
}
