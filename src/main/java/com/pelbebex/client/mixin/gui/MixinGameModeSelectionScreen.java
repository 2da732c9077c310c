package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.command.MatchSpectateCommand;

import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_5289.class)
public class MixinGameModeSelectionScreen {

    /**
     * The switcher offers its modes from the spectate command's list, so the match entries are
     * offered only to a spectator of a playing match.
     */
    @Redirect(method = "method_25426", at = @At(value = "FIELD", target = "Lnet/minecraft/class_5289$class_5290;field_24580:[Lnet/minecraft/class_5289$class_5290;"))
    private class_5289.class_5290[] onGetGameModes() {
        // A fresh array is built on each init, so the modes offered follow the spectate command's
        // list as it is when the switcher opens.
        return MatchSpectateCommand.updatedGameModeValues().toArray(new class_5289.class_5290[0]);
    }
}
