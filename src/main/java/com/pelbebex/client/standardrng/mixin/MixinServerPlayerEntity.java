/*
 * Replaces randomness in class_3222 and adds one-time world setup. Every Random.nextInt(int) draw
 * in moveToSpawn is redrawn from the shared WorldRNGState SPAWN stream, and a creature group is
 * placed near the player once per world when the scan finds none. Each tick in the field_25179
 * dimension it sets up WorldSpawnState and WorldPortalState from the world name on first use,
 * generates at most one queued lava lake, and counts down the chunks in
 * RNGConstant.REFRESH_LIGHT_CHUNK before resending them. On changeDimension it may move the player
 * using the spawn, actual and nether positions kept in WorldPortalState. The radius captured by
 * getSpawnRadius is only valid for the onMoveToSpawn draws that follow it in the same moveToSpawn
 * call.
 */
package com.pelbebex.client.standardrng.mixin;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.standardrng.RNGConstant;
import com.pelbebex.client.standardrng.WorldPortalState;
import com.pelbebex.client.standardrng.WorldRNGState;
import com.pelbebex.client.standardrng.WorldSpawnState;
import com.pelbebex.client.world.GenerationState;
import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1315;
import net.minecraft.class_1317;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2672;
import net.minecraft.class_2676;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3532;
import net.minecraft.class_3549;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3222.class, priority = 1005)
public abstract class MixinServerPlayerEntity extends class_1657 {

    @Shadow @Final public MinecraftServer field_13995;

    @Shadow public class_3244 field_13987;

    @Shadow public abstract class_3218 method_14220();

    /**
     * Shared by the nearby-entity scan in onSpawn and the spawn-entry filter in trySpawnCreatures,
     * so both count and place the same four entity types.
     */
    @Unique private static final Predicate<class_1299<?>> creaturePredicate = entityType -> entityType == class_1299.field_6085
            || entityType == class_1299.field_6115 || entityType == class_1299.field_6093 || entityType == class_1299.field_6132;

    /**
     * Drops the extra class_2338 argument and forwards the rest to the three-argument constructor.
     */
    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, class_2338 unused, GameProfile gameProfile) {
        this(world, blockPos, gameProfile);
    }

    /**
     * Passes its arguments straight to the constructor that class_1657 declares.
     */
    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * Written by getSpawnRadius and read by onMoveToSpawn, so it holds whatever the most recent
     * moveToSpawn stored, and it stays 0 until the first store.
     */
    @Unique private int tempSpawnRadius;

    /**
     * Captures the third int local stored in moveToSpawn (ordinal 2) without changing it, so the
     * replacement draw can use the same bound.
     */
    @ModifyVariable(method = "moveToSpawn", at = @At("STORE"), ordinal = 2)
    public int getSpawnRadius(int spawnRadius) {
        this.tempSpawnRadius = spawnRadius;
        return spawnRadius;
    }

    @ModifyExpressionValue(method = "moveToSpawn", at = @At(value = "INVOKE", target = "Ljava/util/Random;nextInt(I)I"))
    public int onMoveToSpawn(int original) {
        // Each Random.nextInt(int) result in moveToSpawn is discarded and redrawn from the SPAWN
        // stream of WorldRNGState, so spawn placement follows that per-server sequence instead of
        // the Random the call was made on. The bound must be positive, or nextInt throws
        // IllegalArgumentException.
        return WorldRNGState.fromServer(this.field_13995).getRandom(WorldRNGState.Type.SPAWN).nextInt(this.tempSpawnRadius);
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void onTick(CallbackInfo ci) {
        class_3218 serverWorld = this.method_14220();
        // Only the field_25179 dimension runs the spawn, lava-lake and refresh work below.
        if (serverWorld.method_27983() != class_1937.field_25179) return;

        WorldSpawnState spawnState = WorldSpawnState.fromWorld(serverWorld);
        WorldPortalState portalState = WorldPortalState.fromServer(this.field_13995);

        // A null spawn position means this setup has not yet run for the server. Setting it at the
        // end makes the block run once, recording the player's block position on that tick as the
        // spawn.
        if (portalState.getSpawnPos() == null) {
            // Only a name containing "pelbebex" brings back earlier lava lakes. Any other world
            // has spawn-state features disabled.
            if (this.field_13995.method_27728().method_27432().contains("pelbebex")) {
                spawnState.addPreviousLavaLakes();
            } else {
                spawnState.markAsDisable();
            }
            portalState.setSpawnPos(this.method_24515());
        }

        // Generate at most one pending lava lake per tick, once its surroundings are loaded
        List<LavaLakeInfo> lavaPoolList = spawnState.getLavaLakeList();
        // Both clear() and remove() are followed at once by break, so the iterator never advances
        // over a modified list, which would throw ConcurrentModificationException.
        for (LavaLakeInfo lavaPool: lavaPoolList) {
            // The gamerule is read on every tick, and turning it off empties the whole queue
            // rather than just pausing it.
            if (!serverWorld.method_8450().method_8355(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS)) {
                lavaPoolList.clear();
                break;
            }

            // The check uses y 64 and a square from 32 below to 32 above the lake centre on x and
            // z. A lake at 100, 200 checks from 68, 64, 168 to 132, 64, 232.
            class_2338 standardPos = new class_2338(lavaPool.getCenterPos().method_10263(), 64, lavaPool.getCenterPos().method_10260());
            if (serverWorld.method_22343(standardPos.method_10069(-32, 0, -32), standardPos.method_10069(32, 0, 32))) {
                RNGConstant.generateLavaLake(serverWorld, serverWorld.method_27056(), serverWorld.method_14178().method_12129(), lavaPool);
                // Once generated, the lake leaves the queue and is added to the local data's lava
                // lakes of any online match.
                lavaPoolList.remove(lavaPool);
                PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().getLavaLakes().add(lavaPool));
                break;
            }
        }

        // After a short delay, resend chunk and light data for chunks waiting on a refresh
        HashSet<Map.Entry<class_1923, Integer>> entries = Sets.newHashSet(RNGConstant.REFRESH_LIGHT_CHUNK.entrySet());
        // Iterates a copy of the entries, so the put and remove calls on REFRESH_LIGHT_CHUNK below
        // do not disturb this loop.
        for (Map.Entry<class_1923, Integer> entry : entries) {
            // An entry at 0 climbs to 10 over ten ticks and is removed and refreshed on the
            // eleventh.
            if (entry.getValue() < 10) {
                RNGConstant.REFRESH_LIGHT_CHUNK.put(entry.getKey(), entry.getValue() + 1);
            } else {
                RNGConstant.REFRESH_LIGHT_CHUNK.remove(entry.getKey());
                // The refresh is queued on the class_310.method_1551() executor. field_1687 is
                // checked again inside the lambda because the lambda runs later, and only a chunk
                // that method_12123 reports for that position is touched.
                class_310.method_1551().execute(() -> {
                    if (class_310.method_1551().field_1687 != null &&
                            class_310.method_1551().field_1687.method_2935().method_12123(entry.getKey().field_9181, entry.getKey().field_9180)) {
                        class_310.method_1551().field_1687.method_2935().method_2859(entry.getKey().field_9181, entry.getKey().field_9180);

                        // The chunk sent through field_13987 is read from this server world, after
                        // method_2859 is called on field_1687's chunk source.
                        class_2818 chunk = serverWorld.method_8497(entry.getKey().field_9181, entry.getKey().field_9180);
                        this.field_13987.method_14364(new class_2672(chunk, 65535, true));
                        this.field_13987.method_14364(new class_2676(chunk.method_12004(), serverWorld.method_22336(), true));
                    }
                });
            }
        }
    }

    @Inject(method = "moveToSpawn", at = @At("RETURN"))
    public void onSpawn(CallbackInfo ci) {
        class_3218 serverWorld = this.method_14220();
        if (serverWorld.method_27983() != class_1937.field_25179) return;

        // GenerationState is kept under the key custom_generated in method_17983, so the flag set
        // here stops the creature placement from running again for this world on later moveToSpawn
        // calls.
        GenerationState generateState = serverWorld.method_17983().method_17924(GenerationState::new, "custom_generated");
        if (generateState.isGenerated()) return;
        generateState.setGenerated(true);

        // Seeded below only when the scan finds nothing. It then feeds the chunk choice and the
        // positions and counts in trySpawnCreatures, tying them to method_8412 and the player's x
        // and z.
        class_2919 chunkRandom = new class_2919();

        // Caches one ray result per chunk, so entities sharing a chunk reuse the first trace
        // instead of casting again.
        Map<class_1923, Boolean> checkedChunk = Maps.newHashMap();
        // Searches a box reaching 48 blocks out on x and z and 5 up and down from the player's
        // block position, excluding the player.
        List<class_1297> entities = serverWorld.method_8333(this,
                new class_238(this.method_24515().method_10069(-48, -5, -48), this.method_24515().method_10069(48, 5, 48)),
                entity -> {
                    if (!creaturePredicate.test(entity.method_5864())) return false;

                    class_1923 entityChunk = new class_1923(entity.method_24515());

                    if (checkedChunk.containsKey(entityChunk)) return checkedChunk.get(entityChunk);

                    // The ray runs from the player's method_19538 to the method_8323 corner of the
                    // entity's chunk, lifted by the field_13203 heightmap value there. A creature
                    // counts only when the hit type is field_1333.
                    class_239 rayTrace = serverWorld.method_17742(new class_3959(this.method_19538(),
                            class_243.method_24954(new class_1923(entity.method_24515()).method_8323())
                                    .method_1031(0, field_6002.method_8624(class_2902.class_2903.field_13203, entityChunk.method_8323().method_10263(), entityChunk.method_8323().method_10260()), 0),
                            class_3959.class_3960.field_17559,
                            class_3959.class_242.field_1347,
                            entity));
                    checkedChunk.put(entityChunk, rayTrace.method_17783() == class_239.class_240.field_1333);
                    return rayTrace.method_17783() == class_239.class_240.field_1333;
            });

        // If no creatures are nearby
        if (entities.isEmpty()) {
            class_1923 spawnChunk = new class_1923(this.method_24515());
            chunkRandom.method_12661(serverWorld.method_8412(), this.method_24515().method_10263(), this.method_24515().method_10260());

            int tried = 0;
            // At most sixteen attempts: tried++ < 16 admits tried values 0 through 15.
            while (tried++ < 16) {
                // Both axes share one sign, so each candidate lies 1 or 2 chunks away on both x
                // and z along one diagonal direction. From spawn chunk 5, -3 with sign -1 and
                // draws 1 and 0, the candidate is 3, -4.
                int modifier = chunkRandom.nextBoolean() ? 1 : -1;
                int chunkX = spawnChunk.field_9181 + ((chunkRandom.nextInt(2)+1) * modifier);
                int chunkZ = spawnChunk.field_9180 + ((chunkRandom.nextInt(2)+1) * modifier);
                class_1923 chunkPos = new class_1923(chunkX, chunkZ);

                // Stops at the first chunk where trySpawnCreatures reports success. If all sixteen
                // fail, nothing more is tried and the generated flag stays set.
                if (trySpawnCreatures(serverWorld, chunkPos, chunkRandom)) return;
            }
        }
    }

    @Unique
    private static boolean trySpawnCreatures(class_3218 world, class_1923 chunkPos, Random random) {
        // Keeps only the field_6294 entries, from the biome at the chunk's method_8323 position,
        // whose type passes creaturePredicate.
        List<class_1959.class_1964> list = Lists.newArrayList();
        for (class_1959.class_1964 spawnEntry : world.method_23753(chunkPos.method_8323()).method_8700(class_1311.field_6294)) {
            if (creaturePredicate.test(spawnEntry.field_9389)) list.add(spawnEntry);
        }

        // A total weight of zero or less means no entry can be picked, so the chunk fails before
        // any draw from random.
        if (class_3549.method_15445(list) <= 0) return false;

        class_1959.class_1964 spawnEntry = class_3549.method_15446(random, list);
        // Group size is field_9388 plus nextInt(field_9387 - field_9388 + 1). With 2 and 4 that is
        // 2 plus 0 to 2, giving 2 to 4.
        int spawnSize = spawnEntry.field_9388 + random.nextInt(1 + spawnEntry.field_9387 - spawnEntry.field_9388);
        int spawnEntities = 0;
        // Passed into each method_5943 call and replaced by its result, so later members of the
        // group receive what earlier ones returned.
        class_1315 entityData = null;

        // Starts at a random block column inside the chunk, saved in originalX and originalZ so
        // the jitter below can restart from it.
        int targetX = chunkPos.method_8326() + random.nextInt(16);
        int targetZ = chunkPos.method_8328() + random.nextInt(16);
        int originalX = targetX;
        int originalZ = targetZ;

        for (int spawnCount = 0; spawnCount < spawnSize; spawnCount++) {
            boolean spawned = false;
            // Each group slot gets up to four placement tries and counts at most one spawned
            // entity.
            for (int tried = 0; !spawned && tried < 4; tried++) {
                class_2338 blockPos = class_1948.method_8658(world, spawnEntry.field_9389, targetX, targetZ);
                if (spawnEntry.field_9389.method_5896()  && class_1948.method_8660(
                        class_1317.method_6159(spawnEntry.field_9389),
                        world,
                        blockPos,
                        spawnEntry.field_9389)) {
                    float entityWidth = spawnEntry.field_9389.method_17685();
                    // Clamping keeps the position at least the entity's width from each chunk
                    // edge. With width 0.6 and a chunk starting at 32, x is held to 32.6 through
                    // 47.4.
                    double clampedX = class_3532.method_15363(targetX, chunkPos.method_8326() + entityWidth, chunkPos.method_8326() + 16 - entityWidth);
                    double clampedZ = class_3532.method_15363(targetZ, chunkPos.method_8328() + entityWidth, chunkPos.method_8328() + 16 - entityWidth);
                    // Skips the try when the clamped box fails method_18026 or the method_20638
                    // check, which draws from world.method_8409() rather than the seeded random.
                    if (!world.method_18026(spawnEntry.field_9389.method_17683(clampedX, blockPos.method_10264(), clampedZ))
                            || !class_1317.method_20638(spawnEntry.field_9389,
                            world,
                            class_3730.field_16472,
                            new class_2338(clampedX, blockPos.method_10264(), clampedZ),
                            world.method_8409())) {
                        continue;
                    }

                    class_1297 entity;
                    try {
                        entity = spawnEntry.field_9389.method_5883(world.method_8410());
                    } catch (Exception exception) {
                        // A creation exception is logged and treated as a failed try instead of
                        // ending the group.
                        field_5955.warn("Failed to create mob", exception);
                        continue;
                    }

                    if (entity == null) continue;

                    // Yaw is drawn from 0 to 360 degrees using the seeded random, and pitch is 0.
                    entity.method_5808(clampedX, blockPos.method_10264(), clampedZ, random.nextFloat() * 360.0F, 0.0F);
                    class_1308 mobEntity;
                    // The entity is added only if it is a class_1308 and both method_5979 and
                    // method_5957 accept it; otherwise the try is used up.
                    if (entity instanceof class_1308 && (mobEntity = (class_1308)entity).method_5979(world, class_3730.field_16472) && mobEntity.method_5957(world)) {
                        entityData = mobEntity.method_5943(world, world.method_8404(mobEntity.method_24515()),
                                class_3730.field_16472, entityData, null);
                        world.method_8649(mobEntity);
                        spawned = true;
                    }
                }

                // Each jitter step moves by nextInt(5) - nextInt(5), a range of -4 to 4.
                targetX += random.nextInt(5) - random.nextInt(5);

                // Re-pick around the original point until the target is back inside the chunk
                for (targetZ += random.nextInt(5) - random.nextInt(5);
                     targetX < chunkPos.method_8326() || targetX >= chunkPos.method_8326() + 16 || targetZ < chunkPos.method_8328() || targetZ >= chunkPos.method_8328() + 16;
                     targetZ = originalZ + random.nextInt(5) - random.nextInt(5)) {
                    targetX = originalX + random.nextInt(5) - random.nextInt(5);
                }
            }

            if (spawned) spawnEntities++;
        }

        // Success needs at least three spawned creatures, so a group of size 1 or 2 always fails
        // and the caller moves on to another chunk.
        return spawnEntities >= 3;
    }

    @Inject(method = "changeDimension", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;removePlayer(Lnet/minecraft/server/network/ServerPlayerEntity;)V", ordinal = 1, shift = At.Shift.AFTER))
    public void onChangeDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        // Runs right after the second removePlayer call in changeDimension. Dimension checks use
        // field_6002, while the portal state is read through the destination's server.
        if (this.field_6002.method_27983() == class_1937.field_25181) return;

        WorldPortalState portalState = WorldPortalState.fromServer(destination.method_8503());

        class_2382 spawnPos = portalState.getSpawnPos();
        // Requires a recorded spawn position and a world name containing pelbebex, the same name
        // test onTick uses.
        if (spawnPos == null) return;
        if (!this.field_13995.method_27728().method_27432().contains("pelbebex")) return;

        class_1923 currentChunk = new class_1923(this.method_24515());

        if (destination.method_8450().method_8355(RankedGameRules.MODIFIED_PORTAL_BEHAVIORS)) {
            class_2382 actualPos = portalState.getActualPos();
            if (this.field_6002.method_27983() == class_1937.field_25179) {
                // The first departure from field_25179 always redirects and records the player's
                // position as actualPos. Later departures redirect only from chunks that
                // method_19280 yields within 9 of actualPos's chunk.
                if (actualPos == null || class_1923.method_19280(new class_1923(new class_2338(actualPos)), 9).anyMatch(chunkPos -> chunkPos.equals(currentChunk))) {
                    if (actualPos == null) portalState.setActualPos(this.method_24515());
                    // Moves the player to spawnPos x and z at y 64, keeping field_6031 and
                    // field_5965.
                    this.method_5808(spawnPos.method_10263(), 64, spawnPos.method_10260(), this.field_6031, this.field_5965);
                }
            } else if (this.field_6002.method_27983() == class_1937.field_25180) {
                // netherPos is only checked for null; its coordinates are not used.
                class_2382 netherPos = portalState.getNetherPos();
                // Nether block coordinates halved, rounding down, give the matching overworld chunk
                class_1923 overworldChunk = new class_1923(this.method_24515().method_10263() >> 1, this.method_24515().method_10260() >> 1);

                // Redirects only when the nether point maps to within radius 9 of the spawn chunk.
                // Nether x 100 gives chunk 50, and x -3 gives -2.
                if (actualPos != null && netherPos != null && class_1923.method_19280(new class_1923(new class_2338(spawnPos)), 9).anyMatch(chunkPos -> chunkPos.equals(overworldChunk)))
                    this.method_5808(actualPos.method_10263() / 8.F, this.method_23318(), actualPos.method_10260() / 8.F, this.field_6031, this.field_5965);
            }
        }
    }
}
