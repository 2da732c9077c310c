/*
 * Hooks the game client to draw the mod's overlays each frame, add a suffix to the window title,
 * flag the properties of new worlds, run periodic work on ticks and change the integrated-server
 * check while the mod's world creator is working. It also implements RenderTaskQueue and
 * WorldLeaveWorker by exposing the client's task queue and a reset of world-related state. The
 * scheduleTicks counter is shared by the tick hook, which paces scheduled work and race pings, and
 * the render hook, which uses it to animate the practice label.
 */
package com.pelbebex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.lib.apache.commons.StringUtils;
import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.AchievementHud;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Queue;

import net.minecraft.class_1041;
import net.minecraft.class_1066;
import net.minecraft.class_1940;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_3300;
import net.minecraft.class_3799;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;
import net.minecraft.class_638;
import net.minecraft.class_642;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient implements RenderTaskQueue, WorldLeaveWorker {

    /**
     * One HUD per client, built with this client and drawn by the render hook on every frame.
     */
    @Unique private AchievementHud achievementHud = new AchievementHud((class_310) (Object) this);
    @Shadow @Nullable public class_437 field_1755;


    @Shadow @Final private Queue<Runnable> field_17404;

    @Shadow @Final private class_1066 field_1722;

    @Shadow @Final public class_329 field_1705;

    @Shadow @Nullable private class_642 field_1699;

    @Shadow public boolean field_1759;

    @Shadow @Final private class_3799 field_16762;

    @Shadow public abstract void method_1507(@Nullable class_437 screen);

    @Shadow @Final public class_327 field_1772;

    @Shadow protected abstract void method_18097(@Nullable class_638 clientWorld);

    @Shadow public abstract class_1041 method_22683();

    /**
     * Injected just before toasts are drawn, so toasts are drawn over these overlays.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/toast/ToastManager;draw(Lnet/minecraft/client/util/math/MatrixStack;)V"))
    public void onRenderInject(boolean tick, CallbackInfo ci) {

        //Render Live Match Hud
        PelbeBexClient.getOnlineMatch().ifPresent((m) -> {
            if (m.getStatus() == MatchStatus.RUNNING && InGameTimer.getInstance().isStarted()) {
                // Over a RankedScreen the match HUD shows only when that screen asks for it. Any
                // other screen, or no screen, lets it show.
                if (!(field_1755 instanceof RankedScreen) || ((RankedScreen)field_1755).shouldRenderMatchHud()) {
                    LiveMatchHud.getInstance().render(m, new class_4587());
                }
            }
        });

        //Render Queue Info Hud
        QueueInfoHud.getInstance().render();

        //Render Achievement Hud
        this.achievementHud.render(new class_4587());

        //Render Practice Hud
        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPracticing).orElse(false)) {
            class_4587 matrixStack = new class_4587();
            // The dots go from 0 to 3 and change every 20 ticks. At scheduleTicks 45: 45 / 20 = 2,
            // and 2 % 4 = 2 dots.
            class_2561 practice = new class_2588("projectelo.button.practice").method_27693(StringUtils.repeat('.', (this.scheduleTicks / 20) % 4));
            // x is half of what is left after taking the text's width from the window width, which
            // centres the label.
            this.field_1772.method_27517(matrixStack, practice,
                    (method_22683().method_4486() - this.field_1772.method_27525(practice)) / 2f,
                    4,
                    0x88FFFFFF
            );
        }
    }

    @Inject(method = "close", at = @At("HEAD"))
    public void onClose(CallbackInfo ci) {
        DiscordRPCUtils.close();
    }

    /**
     * Injected where the title method asks for the network handler. The text built so far is taken
     * from the captured StringBuilder, the suffix is appended and the result is returned, so
     * anything the method would add after that point is skipped.
     */
    @Inject(method = "getWindowTitle",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;getNetworkHandler()Lnet/minecraft/client/network/ClientPlayNetworkHandler;"),
            cancellable = true
    )
    public void modifyWindowTitle(CallbackInfoReturnable<String> cir, @Local StringBuilder stringBuilder) {
        cir.setReturnValue(stringBuilder.append(" - MCSR Ranked").toString());
    }

    /**
     * method_29602 is static, so this handler is static too. It edits the properties object after
     * the method has built and returned it.
     */
    @Inject(method = "method_29602", at = @At("RETURN"))
    private static void onInitProperties(class_5318.class_5319 modifiable, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 modifiable2, class_3300 resourceManager, class_5359 dataPackSettings, CallbackInfoReturnable<class_5219> cir) {
        //Record the mod's brand in the save properties
        cir.getReturnValue().method_24285("pelbebex", true);
    }

    @Override
    public void ranked$addRenderTask(Runnable runnable) {
        // Puts the runnable on the client's queue field_17404 rather than running it at once.
        this.field_17404.add(runnable);
    }

    @Override
    public void ranked$resetWorldCache() {
        // Resets world-bound client state without a normal disconnect: several client objects are
        // reset, the current server entry is dropped and method_18097 is called with null.
        this.field_1722.method_4642();
        this.field_1705.method_1747();
        this.field_1699 = null;
        this.field_1759 = false;
        this.field_16762.method_16688();
        this.method_18097(null);
    }


    /**
     * Never reset, so both the schedule and the practice dots count from the first tick.
     */
    @Unique private int scheduleTicks = 0;
    @Inject(method = "tick", at = @At("RETURN"))
    public void onTick(CallbackInfo ci) {
        this.scheduleTicks++;
        // Every 60 ticks, which is 3 seconds at 20 ticks per second.
        if (this.scheduleTicks % 60 == 0) {
            PelbeBexClient.runningSchedule();
        }

        // Periodically notify the server while a race is being played
        if (this.scheduleTicks % (20 * 20) == 0 && PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
            SocketInstance.getInstance().emit("r");
        }
    }


    @WrapOperation(method = "isIntegratedServerRunning", at = @At(value = "FIELD", target = "Lnet/minecraft/client/MinecraftClient;isIntegratedServerRunning:Z"))
    public boolean onCheckIntegratedServer(class_310 instance, Operation<Boolean> original) {
        // While the world creator runs, the result depends only on whether it has a current
        // server, and the field is not read. Otherwise the original field read happens.
        if (WorldCreator.getInstance().isRunning()) {
            return WorldCreator.getInstance().getCurrentServer() != null;
        }
        return original.call(instance);
    }

}
