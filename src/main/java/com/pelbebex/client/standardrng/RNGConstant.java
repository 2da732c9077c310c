/*
 * Holds shared constants and two helpers for standardized world generation. generateLavaLake
 * places lava lakes from a random stream seeded only by the world seed and a lake center, and
 * shouldCancelBlockEntity decides from a game rule and a square around the origin whether a block
 * entity is cancelled. generateLavaLake records each chunk it touches in REFRESH_LIGHT_CHUNK, a
 * static concurrent map open to any code that reads it.
 */
package com.pelbebex.client.standardrng;

import com.google.common.collect.Sets;
import com.pelbebex.client.config.RankedGameRules;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2794;
import net.minecraft.class_2919;
import net.minecraft.class_2963;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_3227;
import net.minecraft.class_3730;
import net.minecraft.class_5138;

public class RNGConstant {
    public static final Set<class_3730> WHITELISTED_SPAWN_REASONS = Sets.newHashSet(class_3730.field_16459, class_3730.field_16472, class_3730.field_16474);

    /**
     * Both configs wrap the same block state, so they differ only as objects; generateLavaLake
     * passes the _SAFE_VILLAGE one exactly when shouldCheckVillage() is true.
     */
    public static final class_2963 LAVA_FEATURE_CONFIG = new class_2963(class_2246.field_10164.method_9564());
    public static final class_2963 LAVA_FEATURE_CONFIG_SAFE_VILLAGE = new class_2963(class_2246.field_10164.method_9564());

    /**
     * Keyed by chunk position with every value 0, so a chunk touched twice keeps a single entry;
     * the concurrent map lets it be shared without extra locking.
     */
    public static final Map<class_1923, Integer> REFRESH_LIGHT_CHUNK = new ConcurrentHashMap<>();

    public static final int CANCEL_BLOCK_ENTITIES_RADIUS = 500;

    public static void generateLavaLake(class_3218 world, class_5138 structureAccessor, class_2794 chunkGenerator, LavaLakeInfo lavaLakeInfo) {
        class_2919 random = new class_2919();
        // Seeding from the world seed and the center's x and z only means the same seed and center
        // always yield the same candidate positions, whatever else the world has drawn.
        random.method_12661(world.method_8412(), lavaLakeInfo.getCenterPos().method_10263(), lavaLakeInfo.getCenterPos().method_10260());
        int directionRand = random.nextInt(4);
        int generated = 0;

        // generated is incremented before the body runs, so it is 1 on the first try; each try
        // ends after one successful placement or 16 failed candidates.
        while (generated++ < lavaLakeInfo.getGenerateTries()) {
            int tried = 0;
            while (tried++ < 16) {
                boolean isXFreeMove = random.nextBoolean();
                // Signs come from (generated + directionRand) % 4: with directionRand 0 the first
                // try gives 1, so both signs are +1; a value of 0 gives +x,-z, and 2 or 3 give
                // -x,-z.
                int modifierX = (generated + directionRand) % 4 < 2 ? 1 : -1;
                int modifierZ = (generated + directionRand) % 4 == 1 ? 1 : -1;
                // One axis is pushed past its radius: if isXFreeMove, x spans 0 to
                // lakeRadius+xRadius-1 while z is zRadius plus 0 to lakeRadius-1, and the reverse
                // otherwise, so the target never falls inside the xRadius by zRadius box around
                // the center.
                int additionX = random.nextInt(isXFreeMove ? lavaLakeInfo.getLakeRadius() + lavaLakeInfo.getXRadius() : lavaLakeInfo.getLakeRadius());
                int additionZ = random.nextInt(!isXFreeMove ? lavaLakeInfo.getLakeRadius() + lavaLakeInfo.getZRadius() : lavaLakeInfo.getLakeRadius());
                class_2338 targetPos = lavaLakeInfo.getCenterPos().method_10069((isXFreeMove ? additionX : additionX + lavaLakeInfo.getXRadius()) * modifierX, 100, (isXFreeMove ? additionZ + lavaLakeInfo.getZRadius() : additionZ) * modifierZ);

                // Candidates in the field_9358 biome category are rejected and use up one of the
                // 16 attempts.
                if (world.method_23753(targetPos).method_8688() == class_1959.class_1961.field_9358) continue;
                // Also rejected when the target column, taken at the height of method_27911(), is
                // within 48 blocks of that position.
                if (world.method_27911().method_19771(new class_2338(targetPos.method_10263(), world.method_27911().method_10264(), targetPos.method_10260()), 48f)) continue;

                if (class_3031.field_13573.method_13151(world, structureAccessor, chunkGenerator, random, targetPos, lavaLakeInfo.shouldCheckVillage() ? LAVA_FEATURE_CONFIG_SAFE_VILLAGE : LAVA_FEATURE_CONFIG)) {
                    for (int xx = 0; xx <= 1; xx++) {
                        for (int zz = 0; zz <= 1; zz++) {
                            // newPos covers the target chunk and its +x, +z and diagonal
                            // neighbours; each gets method_20386 on the world's class_3227 and an
                            // entry in REFRESH_LIGHT_CHUNK.
                            class_2338 newPos = targetPos.method_10069(xx * 16, 0, zz * 16);
                            ((class_3227) world.method_22336()).method_20386(new class_1923(newPos));
                            REFRESH_LIGHT_CHUNK.put(new class_1923(newPos), 0);
                        }
                    }
                    // Only the inner loop is left, so the outer loop goes on to its next try and
                    // each try places at most one lake.
                    break;
                }
            }
        }
    }

    public static boolean shouldCancelBlockEntity(class_1937 world, class_2382 blockPos) {
        // True only when the CLEAN_SPAWN_BLOCK_ENTITIES rule is on and both |x| and |z| are below
        // 500: x=499, z=-10 qualifies, x=500 does not; y is ignored.
        return world.method_8450().method_8355(RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES) && (Math.abs(blockPos.method_10263()) < CANCEL_BLOCK_ENTITIES_RADIUS && Math.abs(blockPos.method_10260()) < CANCEL_BLOCK_ENTITIES_RADIUS);
    }
}
