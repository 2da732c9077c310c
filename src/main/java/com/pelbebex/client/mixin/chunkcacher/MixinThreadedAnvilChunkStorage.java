/*
 * Hooks class_3898 so that, while field_17214's server reports method_3780() as zero, loaded
 * chunks are copied into WorldCache during the CACHING status and served back from it during the
 * READY status. addToCache runs when method_17225 returns, and loadFromCache replaces the compound
 * stored in a local of getUpdatedChunkTag with the cached one.
 */
package com.pelbebex.client.mixin.chunkcacher;

import com.pelbebex.client.world.chunkcacher.WorldCache;
import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_3193;
import net.minecraft.class_3218;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3898.class)
public class MixinThreadedAnvilChunkStorage {
    @Shadow @Final private class_3218 field_17214;

    // Chunks are only cached / served from cache before the server has ticked
    @Inject(method = "method_17225", at = @At(value = "RETURN"), remap = false)
    private void addToCache(CallbackInfoReturnable<CompletableFuture<Either<class_2791, class_3193.class_3724>>> cir) {
        if (field_17214.method_8503().method_3780() != 0 || WorldCache.getStatus() != WorldCache.Status.CACHING) return;
        // Only a future that has already completed is read, so getNow never blocks; a future still
        // pending at return is not cached, and ifLeft skips a class_3724 result.
        if (cir.getReturnValue().isDone()) {
            cir.getReturnValue().getNow(null).ifLeft(chunk -> WorldCache.addChunk(chunk.method_12004(), chunk, field_17214));
        }
    }

    @ModifyVariable(method = "getUpdatedChunkTag", at = @At(value = "STORE"))
    private class_2487 loadFromCache(class_2487 nbtCompound, class_1923 pos) {
        // A non-null compound is kept as is, so the cache only fills positions that had no stored
        // NBT.
        if (field_17214.method_8503().method_3780() != 0 || WorldCache.getStatus() != WorldCache.Status.READY || nbtCompound != null) return nbtCompound;
        return WorldCache.getChunkNbt(pos, field_17214);
    }
}
