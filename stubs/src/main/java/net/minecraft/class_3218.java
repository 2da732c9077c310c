// Stand-in for Minecraft 1.16.1's ServerWorld (class_3218), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;

/** A world run by a server, with its seed, chunk manager, saved states and spawn point. */
public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer field_13959;
    private final class_5268 field_24456;
    private final long seed;
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager = new class_26();
    private final class_5138 structureAccessor = new class_5138();
    private final class_3227 lightingProvider = new class_3227();
    /** With no terrain to search, spawn stays where the game falls back to: above the origin at height 64. */
    private final class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server, class_5268 properties, class_5321<class_1937> registryKey, class_2874 dimensionType, class_2794 chunkGenerator, long seed) {
        super(properties, registryKey, dimensionType, false);
        this.field_13959 = server;
        this.field_24456 = properties;
        this.seed = seed;
        this.chunkManager = new class_3215(this, chunkGenerator);
    }

    @Override
    class_2802 chunkManager() {
        return this.chunkManager;
    }

    public class_3215 method_14178() {
        return this.chunkManager;
    }

    @Override
    public MinecraftServer method_8503() {
        return this.field_13959;
    }

    @Override
    public long method_8412() {
        return this.seed;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }

    public class_5138 method_27056() {
        return this.structureAccessor;
    }

    public class_2338 method_27911() {
        return this.spawnPos;
    }

    @Override
    class_3568 lightingProvider() {
        return this.lightingProvider;
    }

    public List<class_1510> method_18776() {
        return this.entities.stream().filter(entity -> entity instanceof class_1510 && entity.method_5805()).map(entity -> (class_1510) entity).collect(Collectors.toList());
    }

    @Override
    public List<class_3222> method_18456() {
        // A new list on every call; the game returns its own live player list.
        return this.entities.stream().filter(entity -> entity instanceof class_3222).map(entity -> (class_3222) entity).collect(Collectors.toList());
    }
}
