/*
 * Once class_4067's constructor finishes, an option whose key is "options.gamma" gets 5 passed to
 * method_18612, and every other key is left as built.
 */
package com.pelbebex.client.mixin.options;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.class_4067;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4067.class)
public abstract class MixinDoubleOption {

    @Shadow public abstract void method_18612(float value);

    /**
     * Injects at TAIL, after the constructor's own body, so the call to method_18612 comes after
     * that setup; the handler's parameters mirror the constructor's so the injection can bind.
     */
    @Inject(at = @At("TAIL"), method = "<init>")
	public void onMaxValue(String key, double min, double max, float step, Function<?, ?> getter, BiConsumer<?, ?> setter, BiFunction<?, ?, ?> displayStringGetter, CallbackInfo ci) {
        if (key.equals("options.gamma")) {
            this.method_18612(5F);
        }
    }
}
