/*
 * Replaces the speedrun timer's in-game-time text during an online match with a countdown: while a
 * ScoutRouteGameMode is scouting it shows the scout time left, otherwise what remains of a
 * positive match time limit. Both count from the match start by wall clock and are clamped at
 * zero; with no match or no time limit the original text is kept.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.redlimerl.speedrunigt.timer.TimerDrawer;

import net.minecraft.class_2585;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TimerDrawer.class)
public abstract class MixinTimerDrawer {

    @Shadow(remap = false) private boolean simply;

    @Shadow(remap = false) protected abstract String getTimeFormat(long time);

    @Inject(method = "getIGTText", at = @At("HEAD"), cancellable = true, remap = false)
    public void modifyIGTText(CallbackInfoReturnable<class_5250> cir) {
        if (PelbeBexClient.getOnlineMatch().isPresent()) {
            OnlineMatch match = PelbeBexClient.getOnlineMatch().get();

            // Elapsed wall-clock milliseconds since the match started, not in-game time.
            long time = System.currentTimeMillis() - match.getStartTime();

            if (match.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode) match.getOption().getGameMode()).isScouting()) {
                // getScoutTime is in minutes: a value of 5 gives 300000 ms, so 120000 ms elapsed
                // displays 180000 ms; setting simply drops the prefix.
                int timeLimit = ((ScoutRouteGameMode) match.getOption().getGameMode()).getScoutTime();
                cir.setReturnValue(new class_2585((this.simply ? "" : "SRG: ")
                        + getTimeFormat(Math.max(timeLimit * 60 * 1000L - time, 0L))));
                return;
            }

            long timeLimit = match.getTimeLimit();
            if (timeLimit > 0) {
                cir.setReturnValue(new class_2585((this.simply ? "" : "END: ")
                        + getTimeFormat(Math.max(timeLimit - time, 0L))));
            }
        }
    }

}
