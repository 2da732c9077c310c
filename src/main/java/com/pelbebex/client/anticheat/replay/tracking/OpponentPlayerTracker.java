package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.Identifier;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;
import com.pelbebex.client.info.player.BasePlayer;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * One player's received timelines, in tick order, and where their playback stands. While active
 * it changes the replay world to match that player's run at the processor's tick.
 */
public class OpponentPlayerTracker {
    /**
     * The state each block had before this tracker first changed it, so it can be put back.
     */
    public final Map<WorldPosIIdentifier, class_2680> blockStateCache = Maps.newConcurrentMap();
    /**
     * The tick from which the player is in each dimension, in tick order.
     */
    public final Map<Integer, WorldTypes> playerDimensionCache = new ConcurrentSkipListMap<>();

    private final BasePlayer player;
    /**
     * Entries are stored in arrival order. moveTo relies on that order being tick order.
     */
    private final List<Map.Entry<Integer, TimeLine<?>>> timeLines = Collections.synchronizedList(Lists.newArrayList());
    private final EntityManager entityManager;

    /**
     * Index of the first timeline not yet run; every timeline before it has a tick up to
     * currentTicks.
     */
    private int nextIndex = 0;
    /**
     * run sets this to each timeline's tick during playback, and moveTo then sets it to the target
     * tick.
     */
    private volatile int currentTicks = 0;
    private volatile int lastTicks = 0;
    private volatile boolean active = false;
    private boolean ghost = false;
    /**
     * Null at first, so the first player timeline always records a dimension.
     */
    private WorldTypes lastDimension = null;

    public OpponentPlayerTracker(BasePlayer player) {
        this.player = player;
        this.entityManager = new EntityManager(new ReplayEntityTracker<>(world -> new ReplayPlayerEntity(world, new GameProfile(player.getUUID(), player.getNickname())), Integer.MAX_VALUE));
    }

    public BasePlayer getPlayer() {
        return this.player;
    }

    public UUID getUuid() {
        return this.player.getUUID();
    }

    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    public int getCurrentTicks() {
        return this.currentTicks;
    }

    /**
     * The tick of the latest timeline received.
     */
    public int getLastTicks() {
        return this.lastTicks;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Reads a batch of timelines: each is its tick (an int), its type ordinal (a byte) and the
     * bytes its factory reads back, until the buffer ends. Batches arrive in tick order.
     */
    public synchronized void receiveOpponentTimeLine(ByteBuffer buffer) {
        while (buffer.hasRemaining()) {
            int tick = buffer.getInt();
            // The type byte is signed, so an ordinal above 127 or past the enum throws
            // ArrayIndexOutOfBoundsException.
            TimeLine<?> timeLine = TimeLineType.values()[buffer.get()].getFactory().getFromBytes(buffer);
            this.timeLines.add(new AbstractMap.SimpleImmutableEntry<>(tick, timeLine));
            // lastTicks only grows, so an earlier tick arriving late never lowers it.
            this.lastTicks = Math.max(this.lastTicks, tick);

            // isPlayerTimeLine is what lets the cast go through. Only dimension changes are
            // stored, keyed by the tick they happen at.
            if (timeLine.isPlayerTimeLine() && ((EntityMoveTimeLine) timeLine).getWorld() != this.lastDimension) {
                this.lastDimension = ((EntityMoveTimeLine) timeLine).getWorld();
                this.playerDimensionCache.put(tick, this.lastDimension);
            }
        }
    }

    public boolean updateBlockState(MinecraftServer server, WorldPosIIdentifier identifier, class_2680 state) {
        return this.updateBlockState(server, identifier, state, true);
    }

    /**
     * Sets the block without neighbour updates or drops. With cache, the block's state from before
     * the first change is remembered. Returns whether the block changed.
     */
    public boolean updateBlockState(MinecraftServer server, WorldPosIIdentifier identifier, class_2680 state, boolean cache) {
        class_3218 world = identifier.getWorld().toWorld(server);
        if (world == null) return false;
        class_2338 pos = new class_2338(identifier.getPos());
        class_2680 current = world.method_8320(pos);
        // putIfAbsent keeps the first state seen, so later changes never overwrite the original.
        if (cache) this.blockStateCache.putIfAbsent(identifier, current);
        // Flags 2 | 16: send the change to clients, skip neighbour shape updates.
        return !state.equals(current) && world.method_8652(pos, state, 18);
    }

    /**
     * Server thread only. Forward, the timelines up to the tick run in order. Back, every block
     * changed since goes back to its last state up to the tick (or its original one) and the
     * entities are rebuilt from the start. A ghost runs the player's timelines alone.
     */
    public void moveTo(MinecraftServer server, int tick, boolean silence) {
        // An equal tick still runs any timelines at that tick that have not run yet.
        if (tick >= this.currentTicks) {
            while (this.nextIndex < this.timeLines.size() && this.timeLines.get(this.nextIndex).getKey() <= tick) {
                this.run(this.timeLines.get(this.nextIndex++), server, silence);
            }
        } else {
            // end is one past the last timeline already run.
            int end = this.nextIndex;
            while (this.nextIndex > 0 && this.timeLines.get(this.nextIndex - 1).getKey() > tick) this.nextIndex--;

            // A ghost changes no blocks, so there is nothing to undo.
            if (!this.ghost) {
                Map<Identifier, TimeLineFactorySingleton<Identifier>> changed = Maps.newHashMap();
                for (int i = this.nextIndex; i < end; i++) {
                    TimeLine<?> timeLine = this.timeLines.get(i).getValue();
                    TimeLineFactorySingleton<Identifier> factory = timeLine.getType().getFactory();
                    // Only types with inverted types change state that must be undone. Each
                    // identifier is noted once.
                    if (factory.getInvertedTypes().length > 0) changed.putIfAbsent(timeLine.getIdentifier(), factory);
                }
                // For each identifier, this scans back for the latest earlier timeline of a type
                // that inverts it. Running that restores the state at the tick. The scan stops
                // once all are found.
                for (int i = this.nextIndex - 1; i >= 0 && !changed.isEmpty(); i--) {
                    TimeLine<?> timeLine = this.timeLines.get(i).getValue();
                    TimeLineFactorySingleton<Identifier> factory = changed.get(timeLine.getIdentifier());
                    if (factory != null && Arrays.asList(factory.getInvertedTypes()).contains(timeLine.getType())) {
                        this.run(this.timeLines.get(i), server, true);
                        changed.remove(timeLine.getIdentifier());
                    }
                }
                // Identifiers with no earlier state fall back to their factory's default.
                changed.forEach((identifier, factory) -> factory.defaultExecute(this, server, identifier));
            }

            // Entities are not undone step by step. They are rebuilt by silently running again
            // every earlier timeline that has no inverted types.
            this.entityManager.clear();
            for (int i = 0; i < this.nextIndex; i++) {
                if (this.timeLines.get(i).getValue().getType().getFactory().getInvertedTypes().length == 0) this.run(this.timeLines.get(i), server, true);
            }
        }
        this.currentTicks = tick;
        this.entityManager.sync(tick);
    }

    private void run(Map.Entry<Integer, TimeLine<?>> entry, MinecraftServer server, boolean silence) {
        // Timelines read the tick they run at through getCurrentTicks.
        this.currentTicks = entry.getKey();
        // In ghost mode other timelines are skipped, but the index still passes them, so they are
        // not run later either.
        if (!this.ghost || entry.getValue().isPlayerTimeLine()) entry.getValue().runTimeLine(this, server, silence);
    }

    public void setActive(MinecraftServer server, boolean active) {
        // The world is restored before the tracker is marked inactive.
        if (!active) this.restoreWorld(server);
        this.active = active;
    }

    public void setGhost(boolean ghost) {
        this.ghost = ghost;
    }

    /**
     * Puts every changed block back and takes the entities away, leaving playback at tick 0.
     */
    public void restoreWorld(MinecraftServer server) {
        // With cache false, restoring adds no entries. reset then clears the cache.
        this.blockStateCache.forEach((identifier, state) -> this.updateBlockState(server, identifier, state, false));
        // The timelines are kept. Only the playback position returns to 0.
        this.reset();
    }

    /**
     * Back to tick 0 for a new replay world: nothing is restored, as the old world is gone.
     */
    public void reset() {
        this.blockStateCache.clear();
        this.entityManager.clear();
        this.entityManager.sync(0);
        this.nextIndex = 0;
        this.currentTicks = 0;
    }

    /**
     * The replayed player's stand-in and the other entities shown around them, by recorded id.
     */
    public static class EntityManager {
        private final ReplayEntityTracker<ReplayPlayerEntity> playerTracker;
        private final Map<Integer, ReplayEntityTracker<?>> entities = Maps.newConcurrentMap();
        private final Queue<ReplayEntityTracker<?>> removed = Queues.newConcurrentLinkedQueue();

        private EntityManager(ReplayEntityTracker<ReplayPlayerEntity> playerTracker) {
            this.playerTracker = playerTracker;
        }

        public ReplayEntityTracker<ReplayPlayerEntity> getPlayerTracker() {
            return this.playerTracker;
        }

        @Nullable
        public ReplayEntityTracker<?> get(int entityId) {
            // PLAYER_ENTITY_ID always maps to the player tracker and is never stored in the map.
            return entityId == EntityMoveTimeLine.PLAYER_ENTITY_ID ? this.playerTracker : this.entities.get(entityId);
        }

        public void add(int entityId, ReplayEntityTracker<?> tracker) {
            this.remove(entityId);
            this.entities.put(entityId, tracker);
        }

        public void remove(int entityId) {
            ReplayEntityTracker<?> tracker = this.entities.remove(entityId);
            // Discarded on the client thread at the next sync.
            if (tracker != null) this.removed.add(tracker);
        }

        private void clear() {
            this.removed.addAll(this.entities.values());
            this.entities.clear();
            this.playerTracker.reset();
        }

        /**
         * Drops the entities expired at the tick, then brings the stand-ins in step on the client
         * thread.
         */
        private void sync(int tick) {
            // A queue's add always returns true, so each expired entity is both queued and removed
            // from the map.
            this.entities.entrySet().removeIf(entry -> entry.getValue().isExpired(tick) && this.removed.add(entry.getValue()));
            class_310.method_1551().execute(() -> {
                for (ReplayEntityTracker<?> tracker; (tracker = this.removed.poll()) != null; ) tracker.discard();
                this.playerTracker.sync();
                this.entities.values().forEach(ReplayEntityTracker::sync);
            });
        }
    }
}
