package com.pelbebex.client.mixin.world;

import com.pelbebex.client.world.SeedSeparateHelper;
import com.pelbebex.client.world.ServerTaskClearer;

import net.minecraft.class_2370;
import net.minecraft.class_2794;
import net.minecraft.class_5285;
import net.minecraft.class_5363;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer implements ServerTaskClearer {

    /**
     * createWorlds takes every dimension's generator from the generator options, seeded with the
     * overworld seed. The nether and end generators are reseeded with their own seeds here; a
     * seed equal to the overworld seed leaves the generator as it is.
     */
    @Redirect(method = "createWorlds", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/dimension/DimensionOptions;getChunkGenerator()Lnet/minecraft/world/gen/chunk/ChunkGenerator;"))
    private class_2794 onGetChunkGenerator(class_5363 dimensionOptions) {
        class_2794 generator = dimensionOptions.method_29571();
        class_5285 generatorOptions = ((MinecraftServer) (Object) this).method_27728().method_28057();
        class_2370<class_5363> dimensions = generatorOptions.method_28609();
        long seed = generatorOptions.method_28028();
        if (dimensionOptions == dimensions.method_29107(class_5363.field_25413)) {
            seed = ((SeedSeparateHelper) generatorOptions).ss$getNetherSeed();
        } else if (dimensionOptions == dimensions.method_29107(class_5363.field_25414)) {
            seed = ((SeedSeparateHelper) generatorOptions).ss$getTheEndSeed();
        }
        return seed == generatorOptions.method_28028() ? generator : generator.method_27997(seed);
    }

    @Override
    public void ranked$stopAllTasks() {
        MinecraftServer server = (MinecraftServer) (Object) this;
        server.method_18855();
        server.method_3747(false);
    }
}
