/*
 * Hooks the integrated server's tick so that the replay processor can update its tracker from the
 * server once each tick has finished. It reads the client's optional online match and replay
 * processor. The tracker is ticked only when the processor is active, method_3760().method_14574()
 * is non-zero, and the match either does not exist, is not playing, or is playing without blocked
 * behaviours.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;

import java.net.Proxy;
import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3950;
import net.minecraft.class_5219;
import net.minecraft.class_5318;
import net.minecraft.class_5350;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1132.class)
public abstract class MixinIntegratedServer extends MinecraftServer {
    /**
     * Passes every argument unchanged to the MinecraftServer constructor. The subclass has to
     * declare this constructor for the mixin class to compile.
     */
    public MixinIntegratedServer(Thread serverThread, class_5318.class_5319 modifiable, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> dataPackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService minecraftSessionService, GameProfileRepository gameProfileRepository, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        super(serverThread, modifiable, session, saveProperties, dataPackManager, proxy, dataFixer, serverResourceManager, minecraftSessionService, gameProfileRepository, userCache, worldGenerationProgressListenerFactory);
    }

    /**
     * Injecting at RETURN means the tracker sees the state left by the whole server tick.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    public void onServerTick(CallbackInfo ci) {
        Optional<OnlineMatch> onlineMatch = PelbeBexClient.getOnlineMatch();
        Optional<ReplayProcessor> replayProcessor = PelbeBexClient.getReplayProcessor();
        // An absent processor counts as inactive. The tick is also skipped whenever
        // method_3760().method_14574() returns zero.
        if (replayProcessor.map(ReplayProcessor::isActive).orElse(false) && method_3760().method_14574() != 0) {
            // With no match, the first test gives false and the second gives true, so the tracker
            // ticks. With a playing match that blocks behaviours, both tests give false, so it
            // does not.
            if (onlineMatch.map(match -> match.getStatus().isPlaying() && !match.shouldBlockBehaviors()).orElse(false)
                    || onlineMatch.map(match -> !match.getStatus().isPlaying()).orElse(true)) {
                // 用户正常游玩，保持运行
                replayProcessor.ifPresent(replay -> replay.tickTracker(this));
            }
        }
    }
}
