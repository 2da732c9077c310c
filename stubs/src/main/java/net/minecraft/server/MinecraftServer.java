// Stand-in for Minecraft 1.16.1's MinecraftServer (net.minecraft.server.MinecraftServer), so the mod compiles and runs outside the game.
package net.minecraft.server;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.minecraft.class_1255;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3242;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_32;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_3949;
import net.minecraft.class_3950;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5321;
import net.minecraft.class_5350;
import net.minecraft.class_5359;
import net.minecraft.class_5363;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A server on its own thread: it creates a world per dimension of the save's generator options,
 * prepares the chunks around spawn (telling the progress listener), then ticks twenty times a
 * second, running queued tasks, until stopped. Terrain, entities and networking are not simulated.
 */
public abstract class MinecraftServer extends class_1255<Runnable> {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final File field_4588 = new File("usercache.json");
    private static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(new class_2960("dimension"));

    private final Thread serverThread;
    private final class_5318.class_5319 registryTracker;
    private final class_32.class_5143 session;
    private final class_5219 saveProperties;
    private final class_3283<class_3288> dataPackManager;
    private final Proxy proxy;
    private final DataFixer dataFixer;
    private final class_5350 serverResourceManager;
    private final MinecraftSessionService sessionService;
    private final GameProfileRepository gameProfileRepo;
    private final class_3312 userCache;
    private final class_3950 worldGenerationProgressListenerFactory;
    private final class_3242 networkIo = new class_3242(this);
    private final class_3324 playerManager = new class_3324(this);
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private volatile boolean running = true;
    private volatile boolean stopped;
    private volatile boolean loading;
    private volatile int ticks;

    public MinecraftServer(Thread serverThread, class_5318.class_5319 registryTracker, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> dataPackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService sessionService, GameProfileRepository gameProfileRepo, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        super("Server");
        this.serverThread = serverThread;
        this.registryTracker = registryTracker;
        this.session = session;
        this.saveProperties = saveProperties;
        this.dataPackManager = dataPackManager;
        this.proxy = proxy;
        this.dataFixer = dataFixer;
        this.serverResourceManager = serverResourceManager;
        this.sessionService = sessionService;
        this.gameProfileRepo = gameProfileRepo;
        this.userCache = userCache;
        this.worldGenerationProgressListenerFactory = worldGenerationProgressListenerFactory;
    }

    /**
     * Makes the server with a new (daemon) "Server thread" and starts that thread, which runs the
     * server. The factory is told the thread before it starts.
     */
    public static <S extends MinecraftServer> S method_29740(Function<Thread, S> serverFactory) {
        AtomicReference<S> server = new AtomicReference<>();
        Thread thread = new Thread(() -> ((MinecraftServer) server.get()).runServer(), "Server thread");
        thread.setUncaughtExceptionHandler((t, e) -> LOGGER.error(e));
        thread.setDaemon(true);
        S result = serverFactory.apply(thread);
        server.set(result);
        thread.start();
        return result;
    }

    /**
     * Enables the named packs that exist plus any new ones not disabled (or only "vanilla" in
     * safe mode), and returns the resulting settings.
     */
    public static class_5359 method_29736(class_3283<class_3288> resourcePackManager, class_5359 dataPackSettings, boolean safeMode) {
        resourcePackManager.method_14445();
        Set<String> enabled = new LinkedHashSet<>();
        if (safeMode) {
            enabled.add("vanilla");
        } else {
            for (String name : dataPackSettings.method_29547()) {
                if (resourcePackManager.method_29206().contains(name)) {
                    enabled.add(name);
                } else {
                    LOGGER.warn("Missing data pack {}", name);
                }
            }
            for (String name : resourcePackManager.method_29206()) {
                if (!dataPackSettings.method_29550().contains(name) && enabled.add(name)) {
                    LOGGER.info("Found new data pack {}, loading it automatically", name);
                }
            }
            if (enabled.isEmpty()) {
                LOGGER.info("No datapacks selected, forcing vanilla");
                enabled.add("vanilla");
            }
        }
        resourcePackManager.method_14447(enabled);
        List<String> disabled = new ArrayList<>(resourcePackManager.method_29206());
        disabled.removeAll(resourcePackManager.method_29210());
        return new class_5359(new ArrayList<>(resourcePackManager.method_29210()), disabled);
    }

    private void runServer() {
        try {
            this.loadWorld();
            this.loading = true;
            while (this.running) {
                this.method_3748(() -> true);
                // A fixed 50 ms sleep after each tick. The game's loop works differently: it keeps
                // to a tick schedule, catches up on missed ticks and warns when it falls far
                // behind.
                Thread.sleep(50L);
            }
        } catch (Throwable t) {
            LOGGER.error("Encountered an unexpected exception", t);
        } finally {
            this.running = false;
            this.serverResourceManager.close();
            try {
                this.session.close();
            } catch (IOException e) {
                LOGGER.error("Failed to unlock level {}", this.saveProperties.method_150(), e);
            }
            this.serverResourceManager.close();
            this.stopped = true;
            this.method_16075();
        }
    }

    private void loadWorld() {
        class_3949 listener = this.worldGenerationProgressListenerFactory.create(11);
        class_5285 generatorOptions = this.saveProperties.method_28057();
        generatorOptions.method_28609().method_29722().forEach(entry -> {
            class_5321<class_1937> key = class_5321.method_29179(DIMENSION, entry.getKey().method_29177());
            class_5363 options = entry.getValue();
            this.worlds.put(key, new class_3218(this, this.saveProperties.method_27859(), key, options.method_29570(), options.method_29571(), generatorOptions.method_28028()));
        });
        class_3218 overworld = this.method_30002();
        class_1923 spawnChunk = new class_1923(overworld.method_27911());
        LOGGER.info("Preparing start region for dimension {}", overworld.method_27983().method_29177());
        listener.method_17669(spawnChunk);
        class_1923.method_19280(spawnChunk, 11).forEach(pos -> {
            // Each chunk around spawn is loaded at once on the server thread. The game instead
            // adds a start ticket for the spawn area and waits until those chunks have been
            // generated.
            overworld.method_8497(pos.field_9181, pos.field_9180);
            listener.method_17670(pos, class_2806.field_16423);
        });
        listener.method_17671();
    }

    /** One tick: counts it and runs the queued tasks. */
    protected void method_3748(BooleanSupplier shouldKeepTicking) {
        // Unlike the game's tick, this one ticks no world, player or connection, and it never
        // saves the worlds.
        this.ticks++;
        this.method_16075();
    }

    @Override
    public Thread method_3777() {
        return this.serverThread;
    }

    /** Once stopped there is no loop left to run tasks, so they run at once. */
    @Override
    public void execute(Runnable task) {
        if (this.stopped) {
            task.run();
        } else {
            super.execute(task);
        }
    }

    /** Ends the tick loop, and with {@code waitForShutdown} waits for the server thread to finish. */
    public void method_3747(boolean waitForShutdown) {
        this.running = false;
        if (waitForShutdown && Thread.currentThread() != this.serverThread) {
            try {
                this.serverThread.join();
            } catch (InterruptedException e) {
                LOGGER.error("Error while shutting down", e);
            }
        }
    }

    public boolean method_3750() {
        return this.stopped;
    }

    public boolean method_3806() {
        return this.running;
    }

    /** Whether the worlds are loaded and the server has started ticking. */
    public boolean method_3820() {
        return this.loading;
    }

    public int method_3780() {
        return this.ticks;
    }

    public class_5219 method_27728() {
        return this.saveProperties;
    }

    public class_2170 method_3734() {
        return this.serverResourceManager.method_29471();
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_3242 method_3787() {
        return this.networkIo;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return this.worlds.get(key);
    }

    public class_3218 method_30002() {
        return this.worlds.get(class_1937.field_25179);
    }
}
