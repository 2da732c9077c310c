/*
 * Adds three replay hooks to the client. At the end of each client tick it advances the current
 * replay tracker and keeps a playing race's replay processor active. After toasts are drawn it
 * overlays a loading label while the replay processor loads. When the pause menu would open during
 * a replay that stops ticking and no match is playing, it opens the replay time-offset screen
 * instead. All replay and match state is read through static PelbeBexClient accessors.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.gui.screen.match.replay.LiveReplayTimeOffsetScreen;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1041;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient {
    @Shadow
    @Nullable
    public class_638 field_1687;

    @Shadow
    @Nullable
    public abstract class_1132 method_1576();

    @Shadow
    public abstract void method_1507(@Nullable class_437 screen);

    @Shadow
    public abstract class_1041 method_22683();

    @Shadow
    @Final
    public class_327 field_1772;

    @Inject(method = "tick", at = @At("TAIL"))
    public void onClientTick(CallbackInfo ci) {
        // The tracker runs only while both method_1576() and field_1687 are non-null.
        if (method_1576() != null && field_1687 != null) {
            PelbeBexClient.getCurrentReplayTracker().ifPresent(tracker -> {
                if (tracker.isActive()) {
                    tracker.tickTracker();
                    // 比赛进行中时确保回放处理器处于激活状态
                    if (PelbeBexClient.getCurrentRace().map(race -> race.isPlaying() && race.getReplayProcessor() != null).orElse(false)) {
                        PelbeBexClient.getCurrentRace().get().getReplayProcessor().setActive(true);
                    }
                }
            });
        }
    }

    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/toast/ToastManager;draw(Lnet/minecraft/client/util/math/MatrixStack;)V", shift = At.Shift.AFTER))
    public void onRender(boolean tick, CallbackInfo ci) {
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isLoading).orElse(false)) {
            RenderSystem.pushMatrix();
            // Moves the origin by half of method_4486() and by method_4502() minus 68, so the text
            // coordinates below are relative to that point.
            RenderSystem.translatef(method_22683().method_4486() / 2.0f, method_22683().method_4502() - 68, 0);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            class_2561 loading = new class_2588("projectelo.text.loading_replay").method_27693("...");
            class_4587 matrixStack = new class_4587();
            int textWidth = field_1772.method_27525(loading);
            // This centres the label on the origin. For a textWidth of 100, x is -50 and the
            // background spans -53 to 53 across and -6 to 7 down.
            float x = -textWidth / 2.0f;
            class_329.method_25294(matrixStack, (int) (x - 3), -6, (int) (x + textWidth + 3), -2 + 9, -0x78000000);
            field_1772.method_27528(new class_4587(), loading, x, -4, 0xffffff);

            RenderSystem.disableBlend();
            RenderSystem.popMatrix();
        }
    }

    /**
     * The hook runs just before the isIntegratedServerRunning call, and cancelling skips the rest
     * of openPauseMenu.
     */
    @Inject(method = "openPauseMenu", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;isIntegratedServerRunning()Z"), cancellable = true)
    public void onOpenPauseMenu(boolean pause, CallbackInfo ci) {
        // Both conditions must hold: the processor reports shouldStopTick, and no online match is
        // playing. A missing match counts as not playing.
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::shouldStopTick).orElse(false)
                && !PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPlaying()).orElse(false)) {
            method_1507(new LiveReplayTimeOffsetScreen(PelbeBexClient.getReplayProcessor().get()));
            ci.cancel();
        }
    }
}
