/*
 * Holds the mod's client-wide static state: server and replay addresses, storage paths, a shared
 * thread pool and Gson instance, and the nullable current match, queue, race, tracker and replay.
 * Those values are exposed as Optionals. The static initializer runs first: it applies the SSL
 * fix, tries to build the anti-cheat manager (which stays null if its data fails to load),
 * requires the mod container, and picks and creates the storage directories. The two entrypoint
 * methods, onPreLaunch and onInitializeClient, each hand off to the anti-cheat manager when one
 * exists. getReplayProcessor chooses which replay is active, and exitReplay and resetOnlinePlay
 * tear that state down.
 */
package com.pelbebex.client;

import com.google.common.collect.Queues;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelbebex.client.anticheat.AntiCheatManager;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.info.match.EventMode;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchArgument;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.match.online.gamemode.GameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerConnections;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.utils.CrashReportUtils;
import com.pelbebex.client.utils.SSLFixer;
import com.pelbebex.client.utils.UpdateChecker;
import com.pelbebex.client.world.loot.RankedModifiedLootCondition;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.class_3545;
import net.minecraft.class_437;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class PelbeBexClient implements ClientModInitializer, PreLaunchEntrypoint {
    public static final String MOD_ID = "pelbebex";
    public static final Logger LOGGER = LogManager.getLogger("MCSR-Ranked");

    /**
     * The local address is used only in a development environment with the "bypass-dev-server"
     * environment variable unset; in every other case the public host is used.
     */
    public static final String SERVER_URL = System.getenv("bypass-dev-server") == null && FabricLoader.getInstance().isDevelopmentEnvironment() ? "localhost:17432" : "pelbebex.com";

    /**
     * This uses the same condition as SERVER_URL and is declared after it, so SERVER_URL is
     * already set here. Local development serves replays over plain http under /replay/, and other
     * runs use a fixed CDN base. Both values end in "/".
     */
    public static final String REPLAY_CDN_URL = System.getenv("bypass-dev-server") == null && FabricLoader.getInstance().isDevelopmentEnvironment() ? "http://" + SERVER_URL + "/replay/" : "https://d3mfy0kz8mefbn.cloudfront.net/";

    public static final ModContainer MOD_CONTAINER;

    /**
     * The pool is shared with a fixed size of two threads; tasks submitted while both threads are
     * busy wait in the pool's queue.
     */
    public static final ExecutorService THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * serializeNulls writes null fields explicitly instead of dropping them. The registered
     * adapter factory handles GameMode values in both directions.
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().registerTypeAdapterFactory(GameMode.GSON_ADAPTER).create();
    /**
     * Assigned only in the static initializer, which picks either the home-directory folder or the
     * game-directory folder.
     */
    public static Path GLOBAL_PATH;
    public static final File TEMP_REPLAY_FILE;
    public static final Path REPLAY_CACHE_PATH;

    private static OnlineMatch ONLINE_MATCH = null;
    private static OnlineQueue ONLINE_QUEUE = null;
    private static WeeklyRace SEED_RACE = null;
    public static ReplayProcessor CURRENT_REPLAY = null;
    private static PersonalPlayerTracker CURRENT_TRACKER = null;
    /**
     * Each entry pairs an Integer with an OnlinePlayer in an ArrayDeque.
     */
    public static Queue<class_3545<Integer, OnlinePlayer>> RECENT_MATCHES = Queues.newArrayDeque();
    public static OnlinePlayer LOCAL_PLAYER = null;
    public static String LOCAL_REPLAY_SIGNED_KEY = null;
    public static PlayerConnections PLAYER_CONNECTIONS = null;
    public static MatchArgument MATCH_ARGUMENT = null;
    public static EventMode CURRENT_EVENT = null;
    public static int REFRESH_CACHED = 0;
    public static BannerInfo BANNER_INFO = null;
    public static PlayerPermission PLAYER_PERMISSION = null;
    public static MatchOption LAST_MATCH_OPTION = null;
    public static boolean PRIVATE_CHAT_MODE = false;
    public static String LAST_CUSTOM_BACKGROUND_URL = null;

    public static Optional<OnlineMatch> getOnlineMatch() {
        return Optional.ofNullable(ONLINE_MATCH);
    }

    public static void setOnlineMatch(@Nullable OnlineMatch onlineMatch) {
        ONLINE_MATCH = onlineMatch;
    }

    public static Optional<OnlineQueue> getCurrentQueue() {
        return Optional.ofNullable(ONLINE_QUEUE);
    }

    /**
     * A null argument clears the queue. A non-null argument creates a queue only when none exists,
     * so calling with type A and then type B keeps the queue built for A.
     */
    public static void setCurrentQueue(@Nullable MatchType matchType) {
        if (matchType == null) {
            ONLINE_QUEUE = null;
        } else if (ONLINE_QUEUE == null) {
            ONLINE_QUEUE = new OnlineQueue(matchType);
        }
    }

    public static Optional<WeeklyRace> getCurrentRace() {
        return Optional.ofNullable(SEED_RACE);
    }

    public static void setCurrentRace(WeeklyRace race) {
        SEED_RACE = race;
    }

    public static Optional<PersonalPlayerTracker> getCurrentReplayTracker() {
        return Optional.ofNullable(CURRENT_TRACKER);
    }

    public static void setCurrentReplayTracker(PersonalPlayerTracker tracker) {
        CURRENT_TRACKER = tracker;
    }

    public static Optional<ReplayProcessor> getReplayProcessor() {
        // Priority order is a playing online match, then a playing race, then CURRENT_REPLAY. Each
        // get() follows a map check that returned true, which requires a present value. If a
        // playing match's replay has no processor, the result is empty and does not fall back to
        // the later sources.
        if(getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPlaying()).orElse(false)) {
            return Optional.ofNullable(getOnlineMatch().get().getReplay().getReplayProcessor());
        } else if(getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
            return Optional.ofNullable(getCurrentRace().get().getReplayProcessor());
        }
        return Optional.ofNullable(CURRENT_REPLAY);
    }

    @Override
    public void onInitializeClient() {
        // mkdir creates only the last directory and its result is ignored; GLOBAL_PATH has already
        // been resolved by the static initializer.
        GLOBAL_PATH.toFile().mkdir();
        PlayerMuteManager.load();
        UpdateChecker.check();
        // This does nothing when the anti-cheat manager could not be built.
        getAntiCheatManager().ifPresent(AntiCheatManager::preClient);
        PelbeBexClient.LOGGER.info("System Java Runtime Build: {}", System.getProperty("java.runtime.version"));

        // Registers the timer-completion callback once, at client initialization.
        initCompletion();

        RankedGameRules.init();

        RankedModifiedLootCondition.builder().build();

        CrashReportUtils.init();
    }

    @Override
    public void onPreLaunch() {
        try {
            // Limits the JVM cache of successful DNS lookups to 60 seconds, so later connections
            // re-resolve host names.
            Security.setProperty("networkaddress.cache.ttl", "60");

            // Turn off Fabric's event profiling
            Field field = EventFactory.class.getDeclaredField("profilingEnabled");
            field.setAccessible(true);
            // The receiver is null because the field is static.
            field.setBoolean(null, false);
        } catch (Exception e) {
            // A failure here is only printed, and pre-launch continues with the anti-cheat step.
            e.printStackTrace();
        }

        getAntiCheatManager().ifPresent(AntiCheatManager::preLaunch);
    }

    public static void runningSchedule() {
        AutoRequestManager.load();
    }

    /**
     * This is final and is assigned once in the static block. It is null when that construction
     * threw an IOException.
     */
    private static final AntiCheatManager antiCheatManager;

    public static Optional<AntiCheatManager> getAntiCheatManager() {
        return Optional.ofNullable(antiCheatManager);
    }

    public static String getServerUrl(String prefix) {
        return getServerUrl(prefix, true);
    }

    public static String getServerUrl(String prefix, boolean https) {
        return prefix + (https ? (SERVER_URL.startsWith("localhost") || SERVER_URL.contains("devhost") ? "" : "s") : "") + "://" + SERVER_URL;
    }

    static {
        try {
            // The SSL fix runs first in static initialization, before anything in this class opens
            // a connection.
            SSLFixer.fixer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A local variable is used because the final field may be assigned only once; the catch
        // path leaves it null. LOGGER is declared above this block, so it is already set when the
        // catch uses it.
        AntiCheatManager acm = null;
        try {
            acm = new AntiCheatManager();
        } catch (IOException e) {
            LOGGER.error("Failed to load mod whitelist data. [{}]", e.getMessage());
        }
        antiCheatManager = acm;

        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer(MOD_ID);
        // Throwing here makes class initialization fail, so the class cannot be used at all
        // without its container.
        if (!container.isPresent()) throw new RuntimeException("Mod container has not found.");
        MOD_CONTAINER = container.get();

        // Backslashes become forward slashes. Files.isReadable and isWritable both return false
        // for a missing folder, so on a first run the folder under the game directory is chosen
        // instead.
        File globalPath = new File(System.getProperty("user.home").replace("\\", "/"), "pelbebex");
        if (Files.isReadable(globalPath.toPath()) && Files.isWritable(globalPath.toPath())) {
            GLOBAL_PATH = globalPath.toPath();
        } else {
            GLOBAL_PATH = FabricLoader.getInstance().getGameDir().resolve("pelbebex");
        }

        // The temporary replay file is scheduled for deletion when the JVM exits normally.
        TEMP_REPLAY_FILE = GLOBAL_PATH.resolve("replay_temp.rpd").toFile();
        TEMP_REPLAY_FILE.deleteOnExit();
        REPLAY_CACHE_PATH = GLOBAL_PATH.resolve("replay-cached");
        // mkdirs also creates GLOBAL_PATH itself when it is missing.
        REPLAY_CACHE_PATH.toFile().mkdirs();

    }

    public static void leavePrivateRoom() {
        class_437 screen = class_310.method_1551().field_1755;
        // Only when the screen in field_1755 is a MatchPrivateRoomScreen is it replaced with a new
        // RankedMainScreen; otherwise nothing changes.
        if (screen instanceof MatchPrivateRoomScreen) {
            class_310.method_1551().method_1507(RankedMainScreen.create());
        }
    }

    public static void resetOnlinePlay() {
        // The replay stream is closed before the reference is cleared, because after
        // setOnlineMatch(null) the match can no longer be reached from here.
        PelbeBexClient.getOnlineMatch().ifPresent(OnlineMatch::closeReplayStream);
        PelbeBexClient.setOnlineMatch(null);
        MatchChatWidget.clearChat();
    }

    public static void exitReplay() {
        getCurrentRace().ifPresent(race -> {
            race.setRunning(false);
            race.setPracticing(false);
        });
        setCurrentReplayTracker(null);
        // The processor is whatever getReplayProcessor picks at this moment, following its
        // match-then-race-then-CURRENT_REPLAY order. It is deactivated before CURRENT_REPLAY is
        // cleared two lines later.
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> processor.setActive(false));
        ReplayManager.REPLAY_LOAD_THREAD = null;
        CURRENT_REPLAY = null;
    }

    public static void initCompletion() {
        // The two checks are independent, so if a race is running and a match has status RUNNING
        // at the same time, both receive onComplete.
        InGameTimer.onComplete(timer -> {
            if (getCurrentRace().map(WeeklyRace::isRunning).orElse(false))
                getCurrentRace().get().onComplete(timer);
            if (getOnlineMatch().map(match -> match.getStatus() == MatchStatus.RUNNING).orElse(false))
                getOnlineMatch().get().onComplete(timer);
        });
    }
}
