/*
 * Wraps the palette state lookup used when template blocks are loaded, so a state whose block
 * implements ZombiefiedPiglinAvoid is returned with PIGLIN_PATH set to false, and every other
 * state passes through unchanged.
 */
package com.pelbebex.client.standardrng.mixin.pathing;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;

import net.minecraft.class_2680;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3499.class)
public class MixinStructure {

    // Blocks placed from structure templates start out as not walkable for zombified piglins
    @WrapOperation(method = "loadPalettedBlockInfo", at = @At(value = "INVOKE", target = "Lnet/minecraft/structure/Structure$Palette;getState(I)Lnet/minecraft/block/BlockState;"))
    public class_2680 onGetBlockState(class_3499.class_3500 instance, int id, Operation<class_2680> original) {
        // The wrapped lookup still runs through original, and only its result is changed.
        class_2680 result = original.call(instance, id);
        // The instanceof check limits the property write to blocks expected to carry PIGLIN_PATH,
        // such as ZombiefiedPiglinAvoidStairsBlock, which adds it in its state builder.
        if (result.method_26204() instanceof ZombiefiedPiglinAvoid) {
            return result.method_11657(ZombiefiedPiglinAvoid.PIGLIN_PATH, false);
        }
        return result;
    }
}
