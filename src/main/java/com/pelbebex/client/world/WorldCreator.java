/*
 * Builds worlds with separate overworld, nether, end and RNG seeds, each on its own server, and
 * keeps a queue of servers being built so a reset can switch to one already under way. start shuts
 * the previous creator down, creates and joins one world, then spawns serverCount queue threads
 * that each run createWorld and append their server to serverInfoList. joinWorld takes the oldest
 * server from that list, loops on a loading screen until it is ready, then connects the client.
 * resetWorld leaves, queues a replacement and joins the next. Save folders whose names match
 * WORLD_NAME_REGEX are tracked in a static list and trimmed to a configured count.
 */
package com.pelbebex.client.world;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.compatible.CompatibleWorker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.pelbebex.client.world.chunkcacher.WorldCache;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.running.RunType;

import java.io.File;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.OptionalLong;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_156;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_2170;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2535;
import net.minecraft.class_2539;
import net.minecraft.class_2588;
import net.minecraft.class_2631;
import net.minecraft.class_2889;
import net.minecraft.class_2915;
import net.minecraft.class_31;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3285;
import net.minecraft.class_3286;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3928;
import net.minecraft.class_3952;
import net.minecraft.class_3953;
import net.minecraft.class_424;
import net.minecraft.class_435;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;
import net.minecraft.class_5363;
import net.minecraft.class_5382;
import net.minecraft.class_634;
import net.minecraft.class_635;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.lang3.RandomStringUtils;
import org.jetbrains.annotations.Nullable;

public class WorldCreator {
    /**
     * Fetched once when the class loads and shared by every instance and every queue thread.
     */
    private static final class_310 client = class_310.method_1551();
    /**
     * Static, so save names are shared across all creator instances. Names are held oldest first,
     * and trimming removes from index 0. The synchronized wrapper guards single calls only;
     * compound steps rely on the class lock in deleteOldWorlds.
     */
    private static final List<String> CURRENT_WORLD_STACK = Collections.synchronizedList(Lists.newArrayList());
    /**
     * Immutable template: "vanilla" enabled, nothing disabled. createWorld copies both lists
     * before handing them to the modifier.
     */
    private static final class_5359 DEFAULT_DATAPACKS = new class_5359(ImmutableList.of("vanilla"), ImmutableList.of());
    /**
     * Starts as a never-started builder instance rather than null, so the first start() still
     * calls shutdown on it. That call only logs, because its list is empty and it has no current
     * server or resource manager.
     */
    private static WorldCreator LAST_INSTANCE = new WorldCreatorBuilder(0, 0).build();
    public static WorldCreator getInstance() { return LAST_INSTANCE; }

    /**
     * Used with find(), so only the "$" anchors it: any name ending in "pelbebex #" plus exactly 9
     * letters or digits matches, e.g. "pelbebex #a1B2c3D4e".
     */
    public static final Pattern WORLD_NAME_REGEX = Pattern.compile("pelbebex #([a-zA-Z0-9]{9})$");
    private final long overworldSeed, netherSeed, theEndSeed, rngSeed;
    private final int serverCount, queuePriority;
    private final boolean spectate;
    private final class_1934 defaultGameMode;
    private final boolean hardcore, allowCommands;
    private final TimerInitializer timerConsumer;
    private final DataPacksModifier dataPacksModifier;
    private final Runnable beforeReset;
    private final Runnable beforeLeave;
    private final Consumer<class_1928> gameRulesConsumer;
    /**
     * The server the client last joined; it is no longer in serverInfoList.
     */
    private final AtomicReference<WorldServerInfo> currentServer = new AtomicReference<>();
    /**
     * FIFO of servers built but not yet joined. Entries are added in the server-construction
     * callback and removed at index 0 by joinWorld.
     */
    private final CopyOnWriteArrayList<WorldServerInfo> serverInfoList = new CopyOnWriteArrayList<>();
    /**
     * Starts at 1, so queue threads are named "Queue Server #1", "#2", and so on. startServer
     * relies on that prefix.
     */
    private final AtomicInteger serverIndex = new AtomicInteger(1);
    /**
     * Count of queue threads that have not finished. joinWorld uses it to tell "still coming" from
     * "none will come".
     */
    private final AtomicInteger queuedServers = new AtomicInteger();
    /**
     * Created lazily by the first startServer call, then reused by every later world of this
     * creator.
     */
    private final AtomicReference<WorldResourceManager> resourceManager = new AtomicReference<>();
    private final AtomicReference<MinecraftSessionService> sessionService = new AtomicReference<>();
    private final AtomicReference<GameProfileRepository> gameProfileRepository = new AtomicReference<>();
    private final AtomicReference<class_3312> userCache = new AtomicReference<>();
    /**
     * Written under the serverInfoList lock in shutdown and read under it when a new server is
     * constructed.
     */
    private boolean running = false;

    WorldCreator(long overworldSeed, long netherSeed, long theEndSeed, long rngSeed, int serverCount, int queuePriority, boolean spectate, class_1934 defaultGameMode, boolean hardcore, boolean allowCommands, TimerInitializer timerConsumer, DataPacksModifier dataPacksModifier, Runnable beforeReset, Runnable beforeLeave, Consumer<class_1928> gameRulesConsumer) {
        this.overworldSeed = overworldSeed;
        this.netherSeed = netherSeed;
        this.theEndSeed = theEndSeed;
        this.rngSeed = rngSeed;
        this.serverCount = serverCount;
        this.queuePriority = queuePriority;
        this.spectate = spectate;
        this.defaultGameMode = defaultGameMode;
        this.hardcore = hardcore;
        this.allowCommands = allowCommands;
        this.timerConsumer = timerConsumer;
        this.dataPacksModifier = dataPacksModifier;
        this.beforeReset = beforeReset;
        this.beforeLeave = beforeLeave;
        this.gameRulesConsumer = gameRulesConsumer;
    }

    @Nullable
    public WorldServerInfo getCurrentServer() {
        return currentServer.get();
    }

    /**
     * The order matters. running must be true before createWorld, or the new server would stop
     * itself instead of being listed, and before joinWorld, which throws when it is false. The
     * first world is built on the calling thread. If it fails, the RuntimeException from
     * createWorld propagates out of start and no queue is made.
     */
    public void start() {
        if (LAST_INSTANCE != null) {
            LAST_INSTANCE.shutdown();
        }
        PelbeBexClient.LOGGER.info("[WorldCreator] Start creating worlds...");

        LAST_INSTANCE = this;

        WorldCache.clearCache();
        WorldCache.setStatus(WorldCache.Status.CACHING);

        openLoadingScreen();
        running = true;
        createWorld();
        joinWorld();
        WorldCache.setStatus(WorldCache.Status.READY);
        // Spawns one background builder per configured slot. With serverCount 2, two more servers
        // start generating while the player is in the first.
        for (int i = 1; i <= serverCount; i++) {
            createQueue();
        }
    }

    /**
     * Stops the current server and every queued one on their own threads. Servers already stopped
     * are skipped. Clearing the list afterwards means no stale server can be joined later; one a
     * queue thread builds after this stops itself instead of joining the list.
     */
    public void shutdown() {
        PelbeBexClient.LOGGER.info("[WorldCreator] Shutdown all servers...");
        synchronized (serverInfoList) {
            running = false;
        }
        WorldServerInfo serverInfo = getCurrentServer();
        if (serverInfo != null && !serverInfo.getServer().method_3750()) {
            class_1132 server = serverInfo.getServer();
            server.execute(() -> {
                PelbeBexClient.LOGGER.info("[WorldCreator] Stopping '{}'...", server.method_27728().method_150());
                server.method_3747(false);
            });
        }
        for (WorldServerInfo s : serverInfoList) {
            class_1132 server = s.getServer();
            if (server.method_3750()) continue;

            server.execute(() -> {
                PelbeBexClient.LOGGER.info("[WorldCreator] Stopping '{}'...", server.method_27728().method_150());
                server.method_3747(false);
            });
        }
        serverInfoList.clear();
        WorldResourceManager resource = resourceManager.get();
        if (resource != null) resource.shutdown();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The counter rises before the thread starts, so joinWorld never sees zero in the gap before
     * the thread runs. The finally lowers it even when createWorld throws, letting a waiting join
     * give up instead of spinning.
     */
    private void createQueue() {
        PelbeBexClient.LOGGER.info("[WorldCreator] creating new queue...");
        queuedServers.incrementAndGet();
        Thread thread = new Thread(() -> {
            try {
                createWorld();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                queuedServers.decrementAndGet();
            }
        });
        thread.setName("Queue Server #" + serverIndex.getAndIncrement());
        // Thread.setPriority throws IllegalArgumentException outside 1..10, so queuePriority must
        // lie in that range.
        thread.setPriority(queuePriority);
        thread.start();
    }

    private void openLoadingScreen() {
        client.method_18099();
        class_435 progressScreen = new class_435();
        progressScreen.method_15412(new class_2588("menu.generatingLevel").method_27693("..."));
        client.method_29970(progressScreen);
    }

    /**
     * Fixed 16 ms pause for the polling loops in joinWorld. An interrupt is swallowed and the loop
     * simply polls again.
     */
    private void await() {
        try {
            Thread.sleep(16);
        } catch (InterruptedException ignore) {}
    }

    /**
     * Names look like "pelbebex #" plus 9 alphanumerics, which matches WORLD_NAME_REGEX. That
     * lets deleteOldWorlds recognise these saves later.
     */
    private void createWorld() {
        // 9 alphanumerics give enough combinations that a clash is unlikely. startServer still
        // deletes any save with the same name first.
        String newWorldName = String.format("%s #%s", "pelbebex", RandomStringUtils.randomAlphanumeric(9));

        // Trims before the new name is pushed. The trim itself runs later on the executor, so it
        // may or may not count this world, depending on timing.
        deleteOldWorlds();
        CURRENT_WORLD_STACK.add(newWorldName);
        CompatibleWorker.disableAtumResetting();

        client.field_1705.method_1763(null, null, -1, -1, -1);

        class_1928 gameRules = new class_1928();
        gameRulesConsumer.accept(gameRules);
        // Mutable copies, because the template uses immutable lists and the modifier edits its
        // arguments in place.
        List<String> enabledDataPacks = Lists.newArrayList(DEFAULT_DATAPACKS.method_29547());
        List<String> disabledDataPacks = Lists.newArrayList(DEFAULT_DATAPACKS.method_29550());
        dataPacksModifier.modify(enabledDataPacks, disabledDataPacks);
        class_5359 dataPackSettings = new class_5359(enabledDataPacks, disabledDataPacks);
        // The difficulty constant is chosen by the hardcore flag; the other fields come straight
        // from this creator's settings.
        class_1940 levelInfo = new class_1940(newWorldName, defaultGameMode, hardcore, hardcore ? class_1267.field_5807 : class_1267.field_5805, allowCommands, gameRules, dataPackSettings);
        class_5285 generatorOptions = class_5285.method_28009().method_28024(false, OptionalLong.of(overworldSeed));
        if (!generatorOptions.method_28029()) generatorOptions = generatorOptions.method_28037();
        if (generatorOptions.method_28030()) generatorOptions = generatorOptions.method_28038();
        ((SeedSeparateHelper) generatorOptions).ss$setNetherSeed(netherSeed);
        ((SeedSeparateHelper) generatorOptions).ss$setTheEndSeed(theEndSeed);
        ((SeedSeparateHelper) generatorOptions).ss$setRNGSeed(rngSeed);

        // A failure is printed and rethrown unchecked. On a queue thread, createQueue catches it;
        // on the start path it reaches the caller.
        try {
            startServer(levelInfo, generatorOptions);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private void startServer(class_1940 levelInfo, class_5285 generatorOptions) throws Exception {
        // Clears out any leftover save that already has this name before a session is opened on
        // it.
        deleteWorld(levelInfo.method_27339());

        class_32 levelStorage = client.method_1586();
        class_32.class_5143 session = levelStorage.method_27002(levelInfo.method_27339());
        class_5318.class_5319 registryTracker = class_5318.method_29117();
        WorldResourceManager worldResourceManager = createResourceManager(levelInfo);

        class_5382<JsonElement> registryOps = class_5382.method_29753(JsonOps.INSTANCE, worldResourceManager.getServerResourceManager().method_29474(), registryTracker);
        DataResult<class_2370<class_5363>> dataResult = registryOps.method_29755(generatorOptions.method_28609(), class_2378.field_25490, class_5363.field_25411);
        // resultOrPartial logs each error. If no registry can be decoded, it falls back to the
        // options' own dimension registry.
        class_2370<class_5363> simpleRegistry = dataResult.resultOrPartial(PelbeBexClient.LOGGER::error).orElse(generatorOptions.method_28609());
        class_31 saveProperties = new class_31(levelInfo, generatorOptions.method_29573(simpleRegistry), dataResult.lifecycle());
        saveProperties.method_24285("pelbebex", true);
        session.method_27425(registryTracker, saveProperties);
        worldResourceManager.getServerResourceManager().method_29475();

        // The authentication services and the user cache are made once per creator and shared by
        // every later server.
        if (sessionService.get() == null || gameProfileRepository.get() == null) {
            YggdrasilAuthenticationService yggdrasilAuthenticationService = new YggdrasilAuthenticationService(client.method_1487(), UUID.randomUUID().toString());
            sessionService.set(yggdrasilAuthenticationService.createMinecraftSessionService());
            gameProfileRepository.set(yggdrasilAuthenticationService.createProfileRepository());
        }
        if (userCache.get() == null) {
            userCache.set(new class_3312(gameProfileRepository.get(), new File(client.field_1697, MinecraftServer.field_4588.getName())));
            class_2631.method_11337(userCache.get());
            class_2631.method_11336(sessionService.get());
            class_3312.method_14510(false);
        }

        class_3953 worldProgressTracker = new class_3953(11);
        // Only queue threads pass their priority on to the server thread. The first world, built
        // from start, keeps the default, and joinWorld later resets whichever server it joins to
        // NORM_PRIORITY.
        Integer priority = Thread.currentThread().getName().startsWith("Queue Server #") ? Thread.currentThread().getPriority() : null;
        class_1132 newServer = MinecraftServer.method_29740(serverThread -> {
            // The progress factory ignores its argument. It calls method_17675 on the shared
            // tracker and posts each task to the client's render queue through the RenderTaskQueue
            // cast.
            class_1132 resultServer = new class_1132(serverThread, client, registryTracker, session, worldResourceManager.getResourcePackManager(), worldResourceManager.getServerResourceManager(), saveProperties, sessionService.get(), gameProfileRepository.get(), userCache.get(), i -> {
                worldProgressTracker.method_17675();
                return new class_3952(worldProgressTracker, (runnable) -> ((RenderTaskQueue) client).ranked$addRenderTask(runnable));
            });
            if (priority != null) serverThread.setPriority(priority);
            // The server becomes visible to joinWorld as soon as it is constructed, before
            // generation finishes. joinWorld then waits for spawn preparation itself. Once shutdown
            // has run, nothing would stop it from the list, so it is stopped here.
            synchronized (serverInfoList) {
                if (running) serverInfoList.add(new WorldServerInfo(levelInfo.method_27339(), resultServer, worldProgressTracker));
                else resultServer.method_3747(false);
            }
            return resultServer;
        });
        PelbeBexClient.LOGGER.info("[WorldCreator] starting '{}'... ", newServer.method_27728().method_150());
    }

    /**
     * Only the first call's levelInfo data-pack settings are used. Later worlds reuse that
     * manager, and join() blocks the calling thread until the load finishes.
     */
    private WorldResourceManager createResourceManager(class_1940 levelInfo) {
        if (resourceManager.get() == null) {
            class_3283<class_3288> resourcePackManager = new class_3283<>(class_3288::new, new class_3285[]{new class_3286(), client.method_1516()});
            MinecraftServer.method_29736(resourcePackManager, levelInfo.method_29558(), false);
            WorldResourceManager.ResourceManager serverResourceManager = WorldResourceManager.createServer(resourcePackManager.method_29211(), class_2170.class_5364.field_25421, 2, class_156.method_18349(), class_156.method_18349()).join();
            resourceManager.set(new WorldResourceManager(resourcePackManager, serverResourceManager));
        }
        return resourceManager.get();
    }

    /**
     * Off the method_18854 thread, the join is re-posted and this call returns at once, so callers
     * do not wait for it.
     */
    private void joinWorld() {
        if (!client.method_18854()) {
            client.execute(this::joinWorld);
            return;
        }
        PelbeBexClient.LOGGER.info("[WorldCreator] joining the server...");
        if (!spectate) CompatibleWorker.standardSettingsInit();

        if (!running) {
            throw new RuntimeException("you can't join world without creator start");
        }

        // A failed queued creation adds no server, so once no creation is left to add one this
        // throws rather than waiting forever.
        while(serverInfoList.isEmpty()) {
            if (queuedServers.get() == 0 && serverInfoList.isEmpty()) throw new RuntimeException("no queued world could be created");
            await();
        }

        // Takes the oldest entry, which is normally the one furthest along in generation.
        WorldServerInfo serverInfo = serverInfoList.remove(0);
        currentServer.set(serverInfo);
        client.field_1766 = serverInfo.getServer();
        client.field_1766.method_3777().setPriority(Thread.NORM_PRIORITY);

        class_3928 levelLoadingScreen = new class_3928(serverInfo.getTracker());
        client.method_1507(levelLoadingScreen);
        // Runs one client frame per pass while method_3820 is false and method_3806 true, so the
        // screen keeps drawing during the wait.
        while (!serverInfo.getServer().method_3820() && serverInfo.getServer().method_3806()) {
            levelLoadingScreen.method_25393();
            client.method_1523(false);
            await();
        }

        // Requires the server to expose a network object; requireNonNull throws an NPE here if it
        // has none.
        SocketAddress socketAddress = Objects.requireNonNull(client.field_1766.method_3787()).method_14353();
        class_2535 clientConnection = class_2535.method_10769(socketAddress);
        clientConnection.method_10763(new class_635(clientConnection, client, null, text -> {}));
        clientConnection.method_10743(new class_2889(socketAddress.toString(), 0, class_2539.field_20593));
        clientConnection.method_10743(new class_2915(client.method_1548().method_1677()));

        // The connection is stored on the client only after both packets have been queued on it.
        client.field_1746 = clientConnection;
        client.field_1759 = true;

        if (!spectate) CompatibleWorker.standardSettingsTail(serverInfo.getWorldName());

        // A fresh SET_SEED timer is started per joined world, keyed by its save name, before the
        // consumer sees it.
        InGameTimer.start(serverInfo.getWorldName(), RunType.SET_SEED);
        timerConsumer.init(InGameTimer.getInstance(), serverInfo);
    }

    /**
     * Full teardown in order: leave the world, exit the replay, stop every server of this creator,
     * then drop the cached chunks.
     */
    public void stopWorld() {
        if (!client.method_18854()) {
            client.execute(this::stopWorld);
            return;
        }
        leaveWorld();
        PelbeBexClient.exitReplay();
        shutdown();
        WorldCache.clearCache();
    }

    /**
     * Three cases by state. A server with no client world and no open connection only has its
     * tasks stopped. With a client world, it disconnects and stops the server behind a working
     * screen. With only a server, it stops just that. Every branch with a server clears
     * field_1766; if neither exists, only the flags and cache are touched.
     */
    public void leaveWorld() {
        if (!client.method_18854()) {
            client.method_19537(this::leaveWorld);
            return;
        }
        PelbeBexClient.LOGGER.info("[WorldCreator] leaving the server...");
        // Held true for the whole leave and set back to false at the end.
        CompatibleWorker.setFastResetActivate(true);

        class_1132 server = client.field_1766;
        class_638 clientWorld = client.field_1687;
        if (server != null && clientWorld == null && (client.field_1746 == null || !client.field_1746.method_10772())) {
            ((ServerTaskClearer)server).ranked$stopAllTasks();
            PelbeBexClient.LOGGER.info("[WorldCreator] stopping '{}' before client connect...", server.method_27728().method_150());
            client.field_1766 = null;
        } else if (clientWorld != null) {
            class_424 workingScreen = new class_424(new class_2588("menu.working"));
            clientWorld.method_8525();
            class_634 clientPlayNetworkHandler = client.method_1562();
            // The handler may be null; the disconnect call runs only when one exists.
            if (clientPlayNetworkHandler != null) {
                client.method_18855();
                clientPlayNetworkHandler.method_2868();
            }

            if (server != null) {
                client.method_29970(workingScreen);
                ((ServerTaskClearer)server).ranked$stopAllTasks();
                PelbeBexClient.LOGGER.info("[WorldCreator] stopping '{}' integrated server...", server.method_27728().method_150());
                client.field_1766 = null;
            }
            client.method_18096(workingScreen);
        } else if (server != null) {
            PelbeBexClient.LOGGER.info("[WorldCreator] stopping '{}' server only...", server.method_27728().method_150());
            ((ServerTaskClearer)server).ranked$stopAllTasks();
            client.field_1766 = null;
        }

        CompatibleWorker.setFastResetActivate(false);
        ((WorldLeaveWorker)client).ranked$resetWorldCache();
    }

    /**
     * Each guard returns silently, so a reset with no joined world, client world or network
     * handler does nothing and consumes no queued server.
     */
    public void resetWorld() {
        if (!client.method_18854()) {
            client.execute(this::resetWorld);
            return;
        }
        PelbeBexClient.LOGGER.info("[WorldCreator] resetting the server...");
        WorldServerInfo serverInfo = getCurrentServer();
        if (serverInfo == null) return;
        if (client.field_1687 == null) return;
        if (client.method_1562() == null) return;
        if (client.method_1562().method_2890() == null) return;
        beforeLeave.run();
        leaveWorld();
        beforeReset.run();
        // Queues the replacement before joining. That keeps queuedServers above zero, so joinWorld
        // waits rather than throws if no server is ready yet.
        createQueue();
        joinWorld();
    }

    /**
     * Static synchronized: the disk scan and the list it fills happen under the class lock. The
     * scan runs only when the stack is empty, normally once per run, and adds matching folders
     * sorted by lastModified, oldest first.
     */
    private static synchronized void deleteOldWorlds() {
        class_32 levelStorage = client.method_1586();
        if (CURRENT_WORLD_STACK.isEmpty()) {
            File[] saves = levelStorage.method_19636().toFile().listFiles();
            if (saves != null) Arrays.stream(saves).sorted(Comparator.comparingLong(File::lastModified)).forEach(save -> {
                if (save.isDirectory()) {
                    if (WORLD_NAME_REGEX.matcher(save.getName()).find()) CURRENT_WORLD_STACK.add(save.getName());
                }
            });
        }
        // The trim runs asynchronously. With WORLD_MAX_SAVE 3 and stack [a,b,c,d], only "a" is
        // deleted.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            final int worldCount = SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE);
            // CURRENT_WORLD_STACK is touched from queue threads and the executor, so the load
            // above and this trim each run whole under the class's lock.
            synchronized (WorldCreator.class) {
                while (CURRENT_WORLD_STACK.size() > worldCount) {
                    deleteWorld(CURRENT_WORLD_STACK.remove(0));
                }
            }
        });
    }

    private static void deleteWorld(String worldName) {
        class_32 levelStorage = client.method_1586();
        // Skipped unless method_230 accepts the name. An IOException is printed and not rethrown,
        // so that entry is dropped from the stack while its folder may remain.
        if (levelStorage.method_230(worldName)) {
            try (class_32.class_5143 session = levelStorage.method_27002(worldName)) {
                session.method_27015();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once per join, after InGameTimer.start, with the timer instance and the joined
     * server's info.
     */
    public interface TimerInitializer {
        void init(InGameTimer timer, WorldServerInfo info);
    }

    /**
     * Receives mutable copies of the default enabled and disabled lists and edits them in place.
     * Its result reaches the shared resource manager only on that manager's first build.
     */
    public interface DataPacksModifier {
        void modify(List<String> enabled, List<String> disabled);
    }
}
