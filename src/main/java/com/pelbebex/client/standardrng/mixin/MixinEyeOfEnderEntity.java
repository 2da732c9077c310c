/*
 * At the end of moveTowards the eye's field_7621 flag is overwritten with a draw from the server's
 * EYE stream in WorldRNGState, so the outcome follows that shared stream instead of the entity's
 * own random.
 */
package com.pelbebex.client.standardrng.mixin;

import com.pelbebex.client.standardrng.WorldRNGState;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1672;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1672.class)
public abstract class MixinEyeOfEnderEntity extends class_1297 {
    public MixinEyeOfEnderEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Shadow private boolean field_7621;

    @Inject(method = "moveTowards", at = @At("TAIL"))
    private void onMoveTowards(class_2338 pos, CallbackInfo ci) {
        // nextInt(5) > 0 is true for 1 to 4 and false for 0, four chances in five; the cast
        // requires field_6002 to be a class_3218.
        this.field_7621 = WorldRNGState.fromServer(((class_3218) this.field_6002).method_8503()).getRandom(WorldRNGState.Type.EYE).nextInt(5) > 0;
    }
}
