/*
 * Collects settings for a WorldCreator through chained setters and passes them all to its
 * constructor in build(). The overworld and nether seeds are fixed at construction, while the end
 * and RNG seeds start equal to the overworld seed and can be replaced later. Every callback field
 * starts as a no-op, so build() passes callable values unless a setter was given something else.
 * Call order matters: spectate() overwrites the game mode, command and queue settings, so setters
 * called after it win, and game-rule consumers run in the order they were added.
 */
package com.pelbebex.client.world;

import com.pelbebex.client.utils.ClientUtils;

import java.util.function.Consumer;

import net.minecraft.class_1928;
import net.minecraft.class_1934;

public class WorldCreatorBuilder {
    private final long overworldSeed, netherSeed;
    private long theEndSeed, rngSeed;
    private class_1934 defaultGameMode = class_1934.field_9215;
    private boolean hardcore = false, allowCommands = false;
    private Runnable beforeReset = () -> {}, beforeLeave = () -> {};
    private boolean spectate = false;
    private WorldCreator.TimerInitializer timerConsumer
            = (timer, server) -> {};
    private WorldCreator.DataPacksModifier dataPacksModifier
            = (enabled, disabled) -> {};
    private Consumer<class_1928> gameRulesConsumer = (gamerules) -> {};
    /**
     * One queued world at priority 3 by default; spectate() changes these to 0 and 1.
     */
    private int queueCount = 1, queuePriority = 3;

    public WorldCreatorBuilder(long overworldSeed, long netherSeed) {
        this.overworldSeed = overworldSeed;
        this.netherSeed = netherSeed;
        // The end and RNG seeds follow the overworld seed until setTheEndSeed or setRNGSeed
        // replaces them, e.g. new WorldCreatorBuilder(42, 7) builds with end seed 42 and RNG seed
        // 42.
        this.theEndSeed = overworldSeed;
        this.rngSeed = overworldSeed;
    }

    public WorldCreatorBuilder(String overworldSeed, String netherSeed) {
        // Each text seed goes through ClientUtils.getSeedFromString before the long constructor
        // runs, so both constructors end in the same state.
        this(ClientUtils.getSeedFromString(overworldSeed),
                ClientUtils.getSeedFromString(netherSeed));
    }

    public WorldCreatorBuilder setRNGSeed(long rngSeed) {
        this.rngSeed = rngSeed;
        return this;
    }

    public WorldCreatorBuilder setTheEndSeed(long theEndSeed) {
        this.theEndSeed = theEndSeed;
        return this;
    }

    public WorldCreatorBuilder setRNGSeed(String rngSeed) {
        this.setRNGSeed(ClientUtils.getSeedFromString(rngSeed));
        return this;
    }

    public WorldCreatorBuilder setTheEndSeed(String theEndSeed) {
        this.setTheEndSeed(ClientUtils.getSeedFromString(theEndSeed));
        return this;
    }

    public WorldCreatorBuilder setDefaultGameMode(class_1934 mode) {
        this.defaultGameMode = mode;
        return this;
    }

    public WorldCreatorBuilder setHardcore(boolean hardcore) {
        this.hardcore = hardcore;
        return this;
    }

    public WorldCreatorBuilder setAllowCommands(boolean allowCommands) {
        this.allowCommands = allowCommands;
        return this;
    }

    public WorldCreatorBuilder setBeforeReset(Runnable runnable) {
        this.beforeReset = runnable;
        return this;
    }

    public WorldCreatorBuilder setBeforeLeave(Runnable runnable) {
        this.beforeLeave = runnable;
        return this;
    }

    public WorldCreatorBuilder addGameRulesConsumer(Consumer<class_1928> consumer) {
        // Appends rather than replaces: andThen keeps earlier consumers, so adding A and then B
        // runs the initial no-op, then A, then B on the same rules object.
        this.gameRulesConsumer = this.gameRulesConsumer.andThen(consumer);
        return this;
    }

    public WorldCreatorBuilder setTimerConsumer
            (WorldCreator.TimerInitializer timerConsumer) {
        this.timerConsumer = timerConsumer;
        return this;
    }

    public WorldCreatorBuilder setDataPacksModifier
            (WorldCreator.DataPacksModifier dataPacksConsumer) {
        this.dataPacksModifier = dataPacksConsumer;
        return this;
    }

    // Spectator worlds: frozen world state, spectator mode, and no queued server worlds
    public WorldCreatorBuilder spectate() {
        this.spectate = true;
        this.defaultGameMode = class_1934.field_9219;
        this.allowCommands = true;
        // Appends one consumer that sets one rule from the string "0" and seven boolean rules, six
        // to false and one to true, each with a null second argument; consumers added after
        // spectate() run later and can change these rules again.
        this.addGameRulesConsumer((gameRules) -> {
            gameRules.method_20746(class_1928.field_19399)
                    .method_20777("0");
            gameRules.method_20746(class_1928.field_19406)
                    .method_20758(false, null);
            gameRules.method_20746(class_1928.field_19396)
                    .method_20758(false, null);
            gameRules.method_20746(class_1928.field_19393)
                    .method_20758(false, null);
            gameRules.method_20746(class_1928.field_19392)
                    .method_20758(false, null);
            gameRules.method_20746(class_1928.field_19387)
                    .method_20758(false, null);
            gameRules.method_20746(class_1928.field_19409)
                    .method_20758(false, null);
            gameRules.method_20746(class_1928.field_19402)
                    .method_20758(true, null);
        });
        // Zero queued worlds at priority 1; a later setQueueSettings call overrides this.
        this.setQueueSettings(0, 1);
        return this;
    }

    public WorldCreatorBuilder setQueueSettings(int queueCount, int queuePriority) {
        this.queueCount = queueCount;
        this.queuePriority = queuePriority;
        return this;
    }

    public WorldCreator build() {
        // Reads the fields at call time, so the builder can be changed and built again; the
        // gameRulesConsumer chain object is passed by reference.
        return new WorldCreator(overworldSeed, netherSeed, theEndSeed, rngSeed,
                queueCount, queuePriority,
                spectate,
                defaultGameMode,
                hardcore, allowCommands,
                timerConsumer,
                dataPacksModifier,
                beforeReset, beforeLeave,
                gameRulesConsumer);
    }
}
