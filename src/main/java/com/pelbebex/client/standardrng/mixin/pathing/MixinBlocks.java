package com.pelbebex.client.standardrng.mixin.pathing;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoidStairsBlock;

import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes the stairs bastion remnants are built of ZombiefiedPiglinAvoidStairsBlock, so
 * MixinStructure marks their template states off the piglin path.
 */
@Mixin(class_2246.class)
public class MixinBlocks {

    // The bastion stairs are those of blackstone, polished blackstone and polished blackstone
    // bricks; their base blocks are registered before them.
    @WrapOperation(method = "<clinit>", at = @At(value = "NEW", target = "net/minecraft/class_2510"))
    private static class_2510 onNewStairs(class_2680 baseBlockState, class_4970.class_2251 settings, Operation<class_2510> original) {
        // This runs for every stairs created in the static initializer. Only the base block's
        // registry path is compared; the namespace is not.
        String base = class_2378.field_11146.method_10221(baseBlockState.method_26204()).method_12832();
        if (base.equals("blackstone") || base.equals("polished_blackstone") || base.equals("polished_blackstone_bricks")) {
            return new ZombiefiedPiglinAvoidStairsBlock(baseBlockState, settings);
        }
        // All other stairs are built as vanilla builds them.
        return original.call(baseBlockState, settings);
    }
}
