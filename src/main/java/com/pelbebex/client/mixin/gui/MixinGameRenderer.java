/*
 * Wraps the game renderer's call that draws the current screen, so a ranked screen can draw a
 * final layer after it.
 */
package com.pelbebex.client.mixin.gui;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_757.class)
public abstract class MixinGameRenderer {
    /**
     * A ranked screen's post render (its tooltips) runs once the whole screen has been drawn.
     */
    @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/Screen;render(Lnet/minecraft/client/util/math/MatrixStack;IIF)V"))
    private void onRenderScreen(class_437 screen, class_4587 matrices, int mouseX, int mouseY, float delta, Operation<Void> original) {
        // The original draw runs first, so whatever postRender draws lands above every widget.
        // Screens that are not ranked are drawn unchanged.
        original.call(screen, matrices, mouseX, mouseY, delta);
        if (screen instanceof RankedScreen) ((RankedScreen) screen).postRender(matrices, mouseX, mouseY);
    }
}
