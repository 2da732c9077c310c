/*
 * While an online match is playing, the held-key player list shows the match's players. In any
 * other case the game's own list is drawn.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.LiveMatchPlayerListHud;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_355;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_355.class)
public class MixinPlayerListHud {
    /**
     * One match list renderer per player list HUD, reused on every frame.
     */
    @Unique private final LiveMatchPlayerListHud liveMatchPlayerList = new LiveMatchPlayerListHud();

    /**
     * While an online match is played, its players replace the world's player list.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    public void onRender(class_4587 matrices, int scaledWindowWidth, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        // With no online match, or a match that is not playing, nothing runs and ci stays
        // uncancelled, so the game's list draws as usual.
        PelbeBexClient.getOnlineMatch().filter(match -> match.getStatus().isPlaying()).ifPresent(match -> {
            this.liveMatchPlayerList.render(matrices, scaledWindowWidth, match);
            // Cancelling after drawing skips the game's own list body for this frame.
            ci.cancel();
        });
    }
}
