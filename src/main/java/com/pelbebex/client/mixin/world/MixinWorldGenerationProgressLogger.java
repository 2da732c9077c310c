/*
 * Reworks class_3951's chunk progress when ClientUtils.shouldPreGenerateAllDimension() holds: the
 * constructor triples the total through the accessor, and getProgressPercentage becomes a weighted
 * sum over three equal blocks of counted chunks. The chunk-status hook sends a throttled
 * p$worldgen percentage, but only for the logger held by the running WorldCreator server's
 * tracker.
 */
package com.pelbebex.client.mixin.world;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldServerInfo;

import net.minecraft.class_1923;
import net.minecraft.class_2806;
import net.minecraft.class_3532;
import net.minecraft.class_3949;
import net.minecraft.class_3951;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3951.class)
public abstract class MixinWorldGenerationProgressLogger implements class_3949 {

    @Shadow @Final private int field_17468;

    @Shadow public abstract int method_17672();

    @Shadow private int field_17469;
    /**
     * Call counter for the one-in-three throttle in onUpdateStatus.
     */
    @Unique
    private int lastProgressUpdate = 0;
    /**
     * field_17468 as read at the end of the constructor, before any tripling; the weighted
     * percentage divides by it.
     */
    @Unique
    private int originalCount;

    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInitClass(int radius, CallbackInfo ci) {
        // Must be read before setTotalCount, or originalCount would hold the tripled total.
        this.originalCount = field_17468;

        if (ClientUtils.shouldPreGenerateAllDimension()) {
            ((AccessorWorldGenerationProgressLogger) this).setTotalCount(field_17468 * 3);
        }
    }

    /**
     * Fires just before setChunkStatus calls log4j's Logger.info; remap = false because that
     * target is a library class.
     */
    @Inject(method = "setChunkStatus",
            at = @At(value = "INVOKE",
                    target = "Lorg/apache/logging/log4j/Logger;info(Ljava/lang/String;)V",
                    remap = false))
    public void onUpdateStatus(class_1923 pos, class_2806 status, CallbackInfo ci) {
        // Lets one call in three through: from 0 the counter returns at 0 and 1, goes on at 2,
        // then resets.
        if (lastProgressUpdate++ < 2) return;
        lastProgressUpdate = 0;

        // Takes method_17672() minus one and passes it to method_15340 with bounds 0 and 99.
        int percentage = class_3532.method_15340(method_17672() - 1, 0, 99);

        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)
                && WorldCreator.getInstance().isRunning() && WorldCreator.getInstance().getCurrentServer() != null) {
            WorldServerInfo serverInfo = WorldCreator.getInstance().getCurrentServer();
            // Reference check against the tracker's field_17474, so other loggers emit nothing;
            // the Object cast allows comparing with the mixin type.
            if ((Object) serverInfo.getTracker().field_17474 == this) {
                SocketInstance.getInstance().emit("p$worldgen", percentage);
            }
        }
    }

    @Inject(method = "getProgressPercentage", at = @At("HEAD"), cancellable = true)
    public void getProgressPercentage(CallbackInfoReturnable<Integer> cir) {
        if (ClientUtils.shouldPreGenerateAllDimension()) {
            int percent = 0;
            // The first originalCount chunks are worth 50, the next 40 and the last 10; with
            // originalCount 100 and field_17469 150 the sum is 50 + 20 = 70.
            percent += class_3532.method_15375(Math.min(this.field_17469, this.originalCount) * 50.0F / this.originalCount);
            if (this.originalCount <= this.field_17469) {
                percent += class_3532.method_15375(Math.min(this.field_17469 - this.originalCount, this.originalCount) * 40.0F / this.originalCount);
            }

            if (this.originalCount * 2 <= this.field_17469) {
                percent += class_3532.method_15375(Math.min(this.field_17469 - (this.originalCount * 2), this.originalCount) * 10.0F / this.originalCount);
            }

            // Setting the return value in this cancellable HEAD injection skips the original body;
            // without pre-generation the original result stands.
            cir.setReturnValue(percent);
        }
    }
}
