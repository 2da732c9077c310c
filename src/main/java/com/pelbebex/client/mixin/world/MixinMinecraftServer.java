package com.pelbebex.client.mixin.world;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.SeedSeparateHelper;
import com.pelbebex.client.world.ServerTaskClearer;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2370;
import net.minecraft.class_2794;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_3902;
import net.minecraft.class_3949;
import net.minecraft.class_5285;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer implements ServerTaskClearer {
    /** The dimensions whose start regions are prepared beside the overworld's. */
    @Unique private static final List<class_5321<class_1937>> OTHER_DIMENSIONS = Arrays.asList(class_1937.field_25180, class_1937.field_25181);

    /**
     * createWorlds takes every dimension's generator from the generator options, seeded with the
     * overworld seed. The nether and end generators are reseeded with their own seeds here; a
     * seed equal to the overworld seed leaves the generator as it is.
     */
    @Redirect(method = "createWorlds", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/dimension/DimensionOptions;getChunkGenerator()Lnet/minecraft/world/gen/chunk/ChunkGenerator;"))
    private class_2794 onGetChunkGenerator(class_5363 dimensionOptions) {
        // This is the generator createWorlds would have used, and it is returned as-is when no
        // reseed is needed.
        class_2794 generator = dimensionOptions.method_29571();
        class_5285 generatorOptions = ((MinecraftServer) (Object) this).method_27728().method_28057();
        class_2370<class_5363> dimensions = generatorOptions.method_28609();
        long seed = generatorOptions.method_28028();
        // Matching is by identity against the registry's own entries. Any dimension other than
        // those two keeps the overworld seed.
        if (dimensionOptions == dimensions.method_29107(class_5363.field_25413)) {
            seed = ((SeedSeparateHelper) generatorOptions).ss$getNetherSeed();
        } else if (dimensionOptions == dimensions.method_29107(class_5363.field_25414)) {
            seed = ((SeedSeparateHelper) generatorOptions).ss$getTheEndSeed();
        }
        // Skipping the call when the seeds match returns the very generator the options hold.
        return seed == generatorOptions.method_28028() ? generator : generator.method_27997(seed);
    }

    /**
     * When every dimension's start chunks are counted (ClientUtils.shouldPreGenerateAllDimension),
     * the nether's and the end's start regions get the start ticket the overworld's gets here.
     */
    @Inject(method = "method_3774", at = @At("HEAD"))
    private void onPrepareStartRegion(class_3949 listener, CallbackInfo ci) {
        // When this is off, only the overworld gets its start ticket, as without this mixin.
        if (!ClientUtils.shouldPreGenerateAllDimension()) return;
        for (class_5321<class_1937> key : OTHER_DIMENSIONS) {
            class_3218 world = ((MinecraftServer) (Object) this).method_3847(key);
            // Radius 11 matches the overworld's start ticket, so the three regions are the same
            // size and their chunk counts compare. Both dimensions must already exist here,
            // because the world is used unchecked.
            world.method_14178().method_17297(class_3230.field_14030, new class_1923(world.method_27911()), 11, class_3902.field_17274);
        }
    }

    /**
     * The start region then waits, as the overworld's does, until the fewest loaded chunks of the
     * three dimensions reach the count it waits for.
     */
    @WrapOperation(method = "method_3774", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3215;method_17301()I"))
    private int onCountLoadedChunks(class_3215 chunkManager, Operation<Integer> original) {
        // Taking the minimum means the wait ends only when the slowest dimension is done. With
        // counts 441, 300 and 420 it returns 300.
        int count = original.call(chunkManager);
        if (ClientUtils.shouldPreGenerateAllDimension()) {
            for (class_5321<class_1937> key : OTHER_DIMENSIONS) {
                count = Math.min(count, original.call(((MinecraftServer) (Object) this).method_3847(key).method_14178()));
            }
        }
        return count;
    }

    /**
     * Other code reaches this through ServerTaskClearer by casting the server, since the mixin
     * class cannot be named from outside.
     */
    @Override
    public void ranked$stopAllTasks() {
        MinecraftServer server = (MinecraftServer) (Object) this;
        server.method_18855();
        server.method_3747(false);
    }
}
