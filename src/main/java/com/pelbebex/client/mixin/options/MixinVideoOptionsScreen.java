/*
 * Swaps the float constant 1 for 5 inside the optionsSwap handler that the mixin named in
 * @TargetHandler adds to class_446.
 */
package com.pelbebex.client.mixin.options;

import com.bawnorton.mixinsquared.TargetHandler;

import net.minecraft.class_446;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = class_446.class, priority = 1005)
public class MixinVideoOptionsScreen {

    /**
     * require = 0 lets loading go on when that handler or constant is absent; priority 1005 places
     * this mixin after ones at the default 1000.
     */
    @TargetHandler(
            mixin = "me.jellysquid.mods.sodium.mixin.features.options.MixinVideoOptionsScreen",
            name = "optionsSwap"
    )
    @ModifyConstant(method = "@MixinSquared:Handler", constant = @Constant(floatValue = 1F), require = 0)
    public float modifyGamma(float f) {
        return 5F;
    }
}
