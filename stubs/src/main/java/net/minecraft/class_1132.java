// Stand-in for Minecraft 1.16.1's IntegratedServer (class_1132), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.server.MinecraftServer;

/** The server the client runs in-process for a single-player world. */
public class class_1132 extends MinecraftServer {
    private final class_310 client;

    public class_1132(Thread serverThread, class_310 client, class_5318.class_5319 registryTracker, class_32.class_5143 session, class_3283<class_3288> dataPackManager, class_5350 serverResourceManager, class_5219 saveProperties, MinecraftSessionService sessionService, GameProfileRepository gameProfileRepo, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        // No data fixer, unlike the game, which passes the client's.
        super(serverThread, registryTracker, session, saveProperties, dataPackManager, client.method_1487(), null, serverResourceManager, sessionService, gameProfileRepo, userCache, worldGenerationProgressListenerFactory);
        this.client = client;
    }
}
