package com.pelbebex.client.anticheat.mixin;

import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.Lifecycle;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.world.SeedSeparateHelper;
import com.redlimerl.speedrunigt.crypt.Crypto;

import net.minecraft.class_1940;
import net.minecraft.class_2487;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_31;
import net.minecraft.class_5285;
import net.minecraft.class_5315;
import net.minecraft.class_5318;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_31.class)
public class MixinLevelProperties {
    /**
     * The generator options this thread is saving: the generation settings are put into the level
     * data by a static lambda (method_29030), which has no properties to read them from.
     */
    @Unique private static final ThreadLocal<class_5285> SAVING_OPTIONS = new ThreadLocal<>();

    @Inject(method = "method_163", at = @At("HEAD"))
    private void onCloneWorldTag(class_5318 registryTracker, class_2487 playerTag, CallbackInfoReturnable<class_2487> cir) {
        SAVING_OPTIONS.set(((class_31) (Object) this).method_28057());
    }

    /**
     * A loaded world's generator options get back the separate seeds saved beside seed.
     */
    @Inject(method = "method_29029", at = @At("HEAD"))
    private static void onReadProperties(Dynamic<class_2520> dynamic, DataFixer dataFixer, int dataVersion, class_2487 playerData, class_1940 levelInfo, class_5315 saveVersionInfo, class_5285 generatorOptions, Lifecycle lifecycle, CallbackInfoReturnable<class_31> cir) {
        ((SeedSeparateHelper) generatorOptions).ss$readSeeds(((class_2487) dynamic.getValue()).method_10562("WorldGenSettings"));
    }

    /**
     * Runs at HEAD, before the target body, so the target receives the generator options compound
     * already rewritten in place.
     */
    @Inject(method = "method_29030", at = @At("HEAD"))
    private static void onWorldPropertiesUpdate(class_2487 levelData, class_2520 generatorOptionsTag, CallbackInfo ci) {
        // The separate seeds that were set go beside seed first, so they are rewritten with it.
        if (generatorOptionsTag instanceof class_2487) ((SeedSeparateHelper) SAVING_OPTIONS.get()).ss$writeSeeds((class_2487) generatorOptionsTag);
        // 种子加密
        if (!levelData.method_10554("ServerBrands", 8).contains(class_2519.method_23256("pelbebex"))
                || !(generatorOptionsTag instanceof class_2487)) return;
        class_2487 generatorOptionsNbt = (class_2487) generatorOptionsTag;
        // The long seed is replaced by its decimal text, encrypted, so this key turns from a
        // number into a string.
        generatorOptionsNbt.method_10582("seed",
                Crypto.encrypt(String.valueOf(generatorOptionsNbt.method_10537("seed")), AntiCheatConfig.ENCRYPT_HASH));
        // Optional seeds are rewritten only when present; absent keys are never created.
        if (generatorOptionsNbt.method_10545("nether_seed")) {
            generatorOptionsNbt.method_10582("nether_seed",
                    Crypto.encrypt(String.valueOf(generatorOptionsNbt.method_10537("nether_seed")), AntiCheatConfig.ENCRYPT_HASH));
        }
        if (generatorOptionsNbt.method_10545("the_end_seed")) {
            generatorOptionsNbt.method_10582("the_end_seed",
                    Crypto.encrypt(String.valueOf(generatorOptionsNbt.method_10537("the_end_seed")), AntiCheatConfig.ENCRYPT_HASH));
        }
        if (generatorOptionsNbt.method_10545("rng_seed")) {
            generatorOptionsNbt.method_10582("rng_seed",
                    Crypto.encrypt(String.valueOf(generatorOptionsNbt.method_10537("rng_seed")), AntiCheatConfig.ENCRYPT_HASH));
        }
    }
}
