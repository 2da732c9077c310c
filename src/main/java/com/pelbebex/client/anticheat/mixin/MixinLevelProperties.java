package com.pelbebex.client.anticheat.mixin;

import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.redlimerl.speedrunigt.crypt.Crypto;

import net.minecraft.class_2487;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_31;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_31.class)
public class MixinLevelProperties {
    /**
     * Runs at HEAD, before the target body, so the target receives the player compound already
     * rewritten in place.
     */
    @Inject(method = "method_29030", at = @At("HEAD"))
    private static void onWorldPropertiesUpdate(class_2487 levelData, class_2520 playerData, CallbackInfo ci) {
        // 种子加密
        if (!levelData.method_10554("ServerBrands", 8).contains(class_2519.method_23256("pelbebex"))
                || !(playerData instanceof class_2487)) return;
        class_2487 playerNbt = (class_2487) playerData;
        // The long seed is replaced by its decimal text, encrypted, so this key turns from a
        // number into a string.
        playerNbt.method_10582("seed",
                Crypto.encrypt(String.valueOf(playerNbt.method_10537("seed")), AntiCheatConfig.ENCRYPT_HASH));
        // Optional seeds are rewritten only when present; absent keys are never created.
        if (((class_2487) playerData).method_10545("nether_seed")) {
            playerNbt.method_10582("nether_seed",
                    Crypto.encrypt(String.valueOf(playerNbt.method_10537("nether_seed")), AntiCheatConfig.ENCRYPT_HASH));
        }
        if (((class_2487) playerData).method_10545("the_end_seed")) {
            playerNbt.method_10582("the_end_seed",
                    Crypto.encrypt(String.valueOf(playerNbt.method_10537("the_end_seed")), AntiCheatConfig.ENCRYPT_HASH));
        }
        if (((class_2487) playerData).method_10545("rng_seed")) {
            playerNbt.method_10582("rng_seed",
                    Crypto.encrypt(String.valueOf(playerNbt.method_10537("rng_seed")), AntiCheatConfig.ENCRYPT_HASH));
        }
    }
}
