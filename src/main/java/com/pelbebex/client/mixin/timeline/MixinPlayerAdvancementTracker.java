/*
 * Mixin into the advancement tracker that turns each granted criterion into timeline data, running
 * inside grantCriterion just before the rewards apply call. Advancements whose method_686() is
 * null are skipped. During a playable online match it emits a "p$timeline" packet through the
 * SocketInstance singleton, and during a running weekly race it also appends a RaceTimeline
 * stamped with the in-game timer.
 */
package com.pelbebex.client.mixin.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.race.RaceTimeline;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.SocketInstance;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Objects;

import net.minecraft.class_161;
import net.minecraft.class_2382;
import net.minecraft.class_2985;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public class MixinPlayerAdvancementTracker {

    @Shadow private class_3222 field_13391;

    @Inject(method = "grantCriterion", at = @At(value = "INVOKE", target = "Lnet/minecraft/advancement/AdvancementRewards;apply(Lnet/minecraft/server/network/ServerPlayerEntity;)V"))
    public void onCompleteAdvancement(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        if (advancement.method_686() == null) return;

        // Slashes become dots, so a path "story/enter_the_nether" yields "story.enter_the_nether",
        // the form compared below.
        String advancementID = advancement.method_688().method_12832().replaceAll("/", ".");
        if (Boolean.TRUE.equals(PelbeBexClient.getOnlineMatch().map(o -> o.getStatus().isPlaying() && o.isGameplayInteractable()).orElse(false))) {
            // Dimension-change advancements report the last overworld position instead of the current one
            class_2382 vec3i = Objects.equals(advancementID, "story.enter_the_nether") || Objects.equals(advancementID, "story.enter_the_end")
                    ? PelbeBexClient.getOnlineMatch().get().getLocalData().getLastOverworldPos() : this.field_13391.method_24515();
            // emit keeps only the latest payload per event name until it is acknowledged, so a
            // newer timeline packet replaces an unacknowledged older one.
            SocketInstance.getInstance().emit("p$timeline", advancementID, advancement.method_686().method_823(), vec3i.method_23854().trim());
        }
        if (Boolean.TRUE.equals(PelbeBexClient.getCurrentRace().map(WeeklyRace::isRunning).orElse(false))) {
            // The race records only advancements whose method_823() is true, while the match
            // packet sends that flag instead of filtering on it.
            if (advancement.method_686().method_823()) {
                PelbeBexClient.getCurrentRace().get().getCurrentTimelines().add(new RaceTimeline(advancementID, InGameTimer.getInstance().getInGameTime(), this.field_13391));
            }
        }
    }
}
