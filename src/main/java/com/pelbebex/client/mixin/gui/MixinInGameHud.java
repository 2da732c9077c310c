package com.pelbebex.client.mixin.gui;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.pelbebex.client.PelbeBexClient;

import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_329.class)
public class MixinInGameHud {

    /**
     * The game draws the player list for the held key only outside single-player or with more than
     * one listed player, and a match world has neither; while a match is playing it is drawn, so
     * the player list shows the match's players.
     */
    @ModifyExpressionValue(method = "method_1753", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_310;method_1542()Z"))
    private boolean onCheckPlayerList(boolean singlePlayer) {
        // Returning false while a match is playing makes the game treat the world as multiplayer.
        // Otherwise the real value passes through.
        return singlePlayer && !PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false);
    }
}
