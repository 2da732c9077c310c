/*
 * Swaps the spectator menu's root command group for a RootReplayCommandGroup while a replay
 * processor reports shouldStopTick. It passes whether an online match is currently playing, which
 * is false when there is no match.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.gui.widget.replay.RootReplayCommandGroup;

import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_536;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_531.class)
public class MixinSpectatorMenu {
    @Shadow
    private class_535 field_3258;

    /**
     * At TAIL the constructor has already assigned its own group to field_3258, and this code
     * overwrites it.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    public void redirectInitCommandGroup(class_536 closeCallback, CallbackInfo ci) {
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::shouldStopTick).orElse(false)) {
            field_3258 = new RootReplayCommandGroup(PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPlaying()).orElse(false));
        }
    }
}
