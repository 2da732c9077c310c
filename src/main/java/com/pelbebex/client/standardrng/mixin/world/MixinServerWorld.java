/*
 * Runs inside the server world's tick, just before the clear-weather time is read. When the rain
 * timer from method_190 is zero, it draws a new value from the RAIN_WITH_THUNDER random of
 * WorldRNGState, writes it with method_164, and then passes the same value to method_173.
 */
package com.pelbebex.client.standardrng.mixin.world;

import com.pelbebex.client.standardrng.WorldRNGState;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;
import net.minecraft.class_5268;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public class MixinServerWorld {

    @Shadow @Final private class_5268 field_24456;
    @Shadow @Final private MinecraftServer field_13959;

    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/ServerWorldProperties;getClearWeatherTime()I", shift = At.Shift.BEFORE))
    public void onUpdateWeather(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
        int rainTime = this.field_24456.method_190();
        // Only a timer of exactly zero triggers a new draw, and any other value leaves both timers
        // alone.
        if (rainTime == 0) {
            // When method_156 is true, the value is nextInt(12000) + 3600, giving 3600 to 15599.
            // Otherwise it is nextInt(168000) + 12000, giving 12000 to 179999.
            this.field_24456.method_164(WorldRNGState.fromServer(this.field_13959).getRandom(WorldRNGState.Type.RAIN_WITH_THUNDER).nextInt(this.field_24456.method_156() ? 12000 : 168000) + (this.field_24456.method_156() ? 3600 : 12000));
            // Reading method_190 again after the write passes the newly drawn value, so both
            // timers get the same number.
            this.field_24456.method_173(this.field_24456.method_190());
        }
    }
}
