/*
 * Changes how the speedrun timer reports time during online matches and weekly races. While an
 * online match is running, real time is measured from the match's start time. While a race with an
 * ID above 1 is being played, in-game time becomes that real time minus the time spent paused into
 * IDLE, which onPause adds up from pause and unpause calls.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.TimerStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InGameTimer.class)
public abstract class MixinInGameTimer {

    @Shadow(remap = false) abstract public long getRealTimeAttack();

    @Shadow(remap = false) public abstract boolean isPaused();

    @Shadow(remap = false) public abstract boolean isStarted();

    @Inject(method = "getRealTimeAttack", at = @At("HEAD"), cancellable = true, remap = false)
    public void getRealTimeAttack(CallbackInfoReturnable<Long> cir) {
        if (PelbeBexClient.getOnlineMatch().map(m -> m.getStatus() == MatchStatus.RUNNING).orElse(false)) {
            cir.setReturnValue(
                    System.currentTimeMillis() - PelbeBexClient.getOnlineMatch().get().getStartTime()
            );
        }
    }


    /**
     * Total milliseconds of idle pauses that have already ended.
     */
    @Unique private long excludeRaceTime = 0;
    /**
     * Start of the idle pause in progress, with 0 meaning none is open.
     */
    @Unique private long excludeRaceStart = 0;
    @Unique private long getExcludeRaceTime() {
        // The open pause counts only while the timer reports paused. With 5000 ms already closed
        // and a pause opened 2000 ms ago, this gives 7000.
        return excludeRaceTime + (isPaused() && excludeRaceStart != 0 ? (System.currentTimeMillis() - excludeRaceStart) : 0);
    }

    @Inject(method = "getInGameTime()J", at = @At("HEAD"), cancellable = true, remap = false)
    public void getInGameTime(CallbackInfoReturnable<Long> cir) {
        // Races with an ID of 1 or lower keep the timer's normal in-game time.
        if (PelbeBexClient.getCurrentRace().map(w -> w.isPlaying() && w.getID() > 1).orElse(false)) {
            // The shadowed call goes through the getRealTimeAttack injection above, so a running
            // online match would also change the base time.
            cir.setReturnValue(this.getRealTimeAttack() - getExcludeRaceTime());
        }
    }

    /**
     * Runs just before setPause calls setStatus, so it sees the arguments before the status
     * changes.
     */
    @Inject(method = "setPause(ZLcom/redlimerl/speedrunigt/timer/TimerStatus;Ljava/lang/String;)V", at = @At(value = "INVOKE", target = "Lcom/redlimerl/speedrunigt/timer/InGameTimer;setStatus(Lcom/redlimerl/speedrunigt/timer/TimerStatus;)V"), remap = false)
    public void onPause(boolean toPause, TimerStatus toStatus, String reason, CallbackInfo ci) {
        // Only a pause into IDLE opens an exclusion, and only once the timer has started.
        if (toPause && toStatus == TimerStatus.IDLE) {
            if (this.isStarted()) excludeRaceStart = System.currentTimeMillis();
        } else {
            // Any unpause closes an open exclusion by adding its length and resetting the start to
            // 0.
            if (!toPause && excludeRaceStart != 0) {
                excludeRaceTime += System.currentTimeMillis() - excludeRaceStart;
                excludeRaceStart = 0;
            }
        }
    }
}
