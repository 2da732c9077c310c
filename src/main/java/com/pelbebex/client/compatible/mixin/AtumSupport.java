package com.pelbebex.client.compatible.mixin;

import com.pelbebex.client.compatible.CompatibleWorker;

import me.voidxwalker.autoreset.Atum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps Atum from resetting into a ranked race or match, and asks once before its first reset.
 * Applied only when Atum is present.
 */
@Mixin(Atum.class)
public abstract class AtumSupport {

    /**
     * While the warning is shown the reset waits; approving it schedules the reset again.
     */
    @Inject(method = "scheduleReset", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onScheduleReset(CallbackInfo ci) {
        // Short-circuit: the warning is submitted only when the reset is not already being
        // cancelled.
        if (CompatibleWorker.shouldAtumCancel() || CompatibleWorker.submitAtumWarning()) ci.cancel();
    }
}
