/*
 * Registers MatchSpectateCommand on the dispatcher held in field_9832 at the end of every
 * class_2170 constructor, whatever registration environment is passed in.
 */
package com.pelbebex.client.mixin.command;

import com.pelbebex.client.command.MatchSpectateCommand;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public class MixinCommandManager {

    @Shadow @Final private CommandDispatcher<class_2168> field_9832;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void addNewCommands(class_2170.class_5364 registrationEnvironment, CallbackInfo ci) {
        // At TAIL the constructor has already assigned field_9832, so the dispatcher is set here.
        MatchSpectateCommand.register(field_9832);
    }
}
