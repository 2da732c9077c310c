/*
 * After each generate call near the origin, registers a LavaLakeInfo centred on blockPos with the
 * WorldSpawnState of the server world. Two per-instance fields debounce this. A call whose
 * blockPos equals the last registered one is ignored, and otherwise only every fourth qualifying
 * call registers a lake.
 */
package com.pelbebex.client.standardrng.mixin.world.gen;

import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.standardrng.WorldSpawnState;

import java.util.Random;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3346;
import net.minecraft.class_5138;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3346.class)
public class MixinDesertTempleGenerator {

    /**
     * Position of the last registered lake; null until the first registration, so the first
     * position always qualifies.
     */
    @Unique private class_2338 lastBlockPos = null;
    /**
     * Counts qualifying calls since the last registration. It is not reset when the position
     * changes, so the three skipped calls may come from any positions.
     */
    @Unique private int lastBlockCheck = 0;

    /**
     * The value in cir is never read, so calls that return false still count toward the debounce.
     */
    @Inject(method = "generate", at = @At("RETURN"))
    public void onGenerate(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, Random random, class_3341 boundingBox, class_1923 chunkPos, class_2338 blockPos, CallbackInfoReturnable<Boolean> cir) {
        // Both x and z must have an absolute value under 500; for example, x = -499 passes and x =
        // 500 does not.
        if (
                Math.abs(blockPos.method_10263()) < 500 &&
                Math.abs(blockPos.method_10260()) < 500 &&
                !blockPos.equals(lastBlockPos)) {

            // Skip the first few calls before registering the lava lake
            if (lastBlockCheck++ < 3) return;
            // Because of the post-increment, a counter starting at 0 returns on counts 0, 1 and 2.
            // The fourth call sees 3, falls through here and resets the counter to 0.
            lastBlockPos = blockPos;
            lastBlockCheck = 0;

            // Fixed sizes around the temple's center, blockPos (boundingBox is only the chunk being
            // decorated); the village version passes 4 and false in the last two slots.
            WorldSpawnState.fromWorld((class_3218) world.method_8410()).addLavaLake(new LavaLakeInfo(
                    blockPos,
                    70,
                    70,
                    30,
                    3,
                    true
            ));
        }
    }
}
