package com.pelbebex.client.rng;

import com.pelbebex.client.TestGame;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.mixin.world.MixinGeneratorOptions;
import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.standardrng.RNGConstant;
import com.pelbebex.client.standardrng.WorldRNGState;
import com.pelbebex.client.standardrng.WorldSpawnState;
import com.pelbebex.client.standardrng.mixin.world.gen.MixinDesertTempleGenerator;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.SeedSeparateHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_1940;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_31;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_638;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: the fixed RNG. A server's state reads its RNG seed through the generator options' mixin
 * interface, which is not applied here, so the states are made from the seed itself.
 */
public class FixedRngTest {
    @Test
    public void theSameRngSeedGivesTheSameDropsEyesAndSpawn() throws Exception {
        TestGame.start();
        // The RNG seed as a match or race hands it over, as text.
        long seed = ClientUtils.getSeedFromString("-7019283746510293847");
        WorldRNGState first = state(seed), second = state(seed);

        // The second world draws its types interleaved with others' draws: each type's sequence
        // stays the same, whatever else is drawn.
        List<Object> eyes = new ArrayList<>(), drops = new ArrayList<>(), spawns = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            eyes.add(eyeDrops(first));
            drops.add(first.getRandom(WorldRNGState.Type.BLAZE).nextFloat());
            spawns.add(first.getRandom(WorldRNGState.Type.SPAWN).nextInt(21));
        }
        // All 20 spawn draws come first here, unlike the first world's interleaved order.
        for (int i = 0; i < 20; i++) assertEquals(spawns.get(i), second.getRandom(WorldRNGState.Type.SPAWN).nextInt(21));
        for (int i = 0; i < 20; i++) {
            assertEquals(drops.get(i), second.getRandom(WorldRNGState.Type.BLAZE).nextFloat());
            // An extra FOOD_RANDOM draw between them leaves the BLAZE and EYE sequences unchanged.
            second.getRandom(WorldRNGState.Type.FOOD_RANDOM).nextFloat();
            assertEquals(eyes.get(i), eyeDrops(second));
        }

        // Types and seeds each start a sequence of their own.
        long blaze = state(seed).getRandom(WorldRNGState.Type.BLAZE).nextLong();
        for (WorldRNGState.Type type : WorldRNGState.Type.values()) {
            // A fresh state is made for each type, so each type's first value is compared with
            // BLAZE's first.
            if (type != WorldRNGState.Type.BLAZE) assertNotEquals(blaze, state(seed).getRandom(type).nextLong());
        }
        assertNotEquals(blaze, state(seed + 1).getRandom(WorldRNGState.Type.BLAZE).nextLong());
    }

    @Test
    public void spawnCleanupAndLavaLakesFollowTheirRules() {
        TestGame.start();
        // Block entities are cleaned only with the rule on, strictly inside 500 blocks on both axes.
        assertEquals("[true, false, false]", String.valueOf(cancelled(true, 499, -499, 500, 0, 0, -500)));
        // With the rule off, even the origin is not cancelled.
        assertEquals("[false]", String.valueOf(cancelled(false, 0, 0)));

        // A lake waits once however often its structure registers it; a disabled world takes none.
        WorldSpawnState spawn = WorldSpawnState.fromWorld(new class_3218(null, null, class_1937.field_25179, null, null, 1L));
        spawn.addLavaLake(new LavaLakeInfo(new class_2338(40, 64, -8), 5, 6, 12, 2, true));
        spawn.addLavaLake(new LavaLakeInfo(new class_2338(40, 64, -8), 5, 6, 12, 2, true));
        // The same lake added twice counts once; this one differs in its last argument, so there
        // are 2 in all.
        spawn.addLavaLake(new LavaLakeInfo(new class_2338(40, 64, -8), 5, 6, 12, 2, false));
        assertEquals(2, spawn.getLavaLakeList().size());
        spawn.markAsDisable();
        spawn.addLavaLake(new LavaLakeInfo(new class_2338(0, 64, 0), 5, 6, 12, 2, true));
        // After markAsDisable the list reads empty, including the two lakes added earlier.
        assertTrue(spawn.getLavaLakeList().isEmpty());

        // A desert temple near spawn registers its lake at its fourth chunk, around the temple.
        class_3218 world = new class_3218(null, null, class_1937.field_25179, null, null, 1L);
        MixinDesertTempleGenerator temple = new MixinDesertTempleGenerator();
        class_2338 center = new class_2338(42, 64, 42);
        for (int i = 0; i < 4; i++) {
            // i = 0 to 3 gives chunks at (32, 32), (48, 32), (32, 48) and (48, 48), a 2 by 2 block
            // around the center (42, 42).
            int x = 32 + i % 2 * 16, z = 32 + i / 2 * 16;
            temple.onGenerate(world, null, null, null, new class_3341(x, 0, z, x + 15, 255, z + 15), null, center, null);
        }
        // fromWorld on the same world finds the lake the temple registered.
        assertEquals(center, WorldSpawnState.fromWorld(world).getLavaLakeList().get(0).getCenterPos());
    }

    @Test
    public void theSeparateSeedsSetAreSavedAndReadBack() {
        SeedSeparateHelper saved = options(1L), loaded = options(1L), encrypted = options(1L);
        saved.ss$setNetherSeed(-5L);
        saved.ss$setRNGSeed(7L);
        class_2487 settings = new class_2487();
        saved.ss$writeSeeds(settings);
        // The end seed was never set, so it is not written, and reading it back gives the
        // overworld seed, 1.
        assertFalse(settings.method_10545("the_end_seed"));
        loaded.ss$readSeeds(settings);
        assertEquals("[-5, 1, 7]", String.valueOf(Arrays.asList(loaded.ss$getNetherSeed(), loaded.ss$getTheEndSeed(), loaded.ss$getRNGSeed())));

        // A seed saved as text (encrypted) is not read as a number.
        settings.method_10582("nether_seed", "-5");
        encrypted.ss$readSeeds(settings);
        // The nether seed falls back to the overworld seed, 1.
        assertEquals(1L, encrypted.ss$getNetherSeed());
    }

    /** Generator options with the overworld seed, through the mixin that keeps the separate seeds. */
    private static SeedSeparateHelper options(long seed) {
        // The mixin class is used as a plain subclass because mixins are not applied here; only
        // the seed getter is given.
        return new MixinGeneratorOptions() {
            @Override
            public long method_28028() {
                return seed;
            }
        };
    }

    private static WorldRNGState state(long seed) throws Exception {
        // The long constructor is not public, so it is reached by reflection.
        Constructor<WorldRNGState> constructor = WorldRNGState.class.getDeclaredConstructor(long.class);
        constructor.setAccessible(true);
        return constructor.newInstance(seed);
    }

    /** Whether a thrown eye drops as an item rather than breaking, drawn as the eye's mixin draws it. */
    private static boolean eyeDrops(WorldRNGState state) {
        // Of the values 0 to 4, the values 1 to 4 drop the eye and 0 breaks it, so 4 throws in 5
        // drop.
        return state.getRandom(WorldRNGState.Type.EYE).nextInt(5) > 0;
    }

    /** Which of the (x, z) pairs have their block entities cancelled in a world with the rule set so. */
    private static List<Boolean> cancelled(boolean rule, int... xz) {
        class_1928 rules = new class_1928();
        rules.method_20746(RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES).method_20758(rule, null);
        class_638 world = new class_638(new class_31(new class_1940("w", class_1934.field_9215, false, class_1267.field_5805, false, rules, null), null, null), class_1937.field_25179, null);
        List<Boolean> result = new ArrayList<>();
        // The numbers are read in pairs at y 64, so an odd count throws on the missing z.
        for (int i = 0; i < xz.length; i += 2) result.add(RNGConstant.shouldCancelBlockEntity(world, new class_2338(xz[i], 64, xz[i + 1])));
        return result;
    }
}
