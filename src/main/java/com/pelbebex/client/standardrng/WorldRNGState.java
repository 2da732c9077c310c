package com.pelbebex.client.standardrng;

import com.pelbebex.client.world.SeedSeparateHelper;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

/**
 * One random per type for each server, all seeded from the world's RNG seed. The same RNG seed
 * gives the same sequence for a type, however the other types are drawn.
 */
public class WorldRNGState {
    private static final Map<MinecraftServer, WorldRNGState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<Type, Random> randoms = new EnumMap<>(Type.class);

    private WorldRNGState(long rngSeed) {
        // The type's name is mixed into the seed, so the streams stay apart and keep their
        // sequences if the enum is reordered.
        for (Type type : Type.values()) {
            // The multiplication binds tighter than ^, so the name's hash is widened to long and
            // multiplied before it is XORed into the seed.
            randoms.put(type, new Random(rngSeed ^ type.name().hashCode() * 0x9E3779B97F4A7C15L));
        }
    }

    public static WorldRNGState fromServer(MinecraftServer server) {
        // The RNG seed is read once, when a server's state is first made. Changing it later does
        // not reseed that server's randoms.
        return STATES.computeIfAbsent(server, s -> new WorldRNGState(((SeedSeparateHelper) s.method_27728().method_28057()).ss$getRNGSeed()));
    }

    public Random getRandom(Type type) {
        // Never null, since the constructor fills in every type.
        return randoms.get(type);
    }

    /**
     * Types can be added or reordered freely, but renaming one changes its sequence.
     */
    public enum Type {
        SPAWN,
        EYE,
        RAIN_WITH_THUNDER,
        FOOD_RANDOM,
        BLAZE,
        ENDERMAN,
        HOGLIN,
        CHICKEN,
        SHEEP,
        COW,
        PIG
    }
}
