package com.pelbebex.client.mixin;

import com.pelbebex.client.config.keybinding.MultiKeyBinding;

import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class MixinKeyboard {

    /**
     * Every key event is handed to the ranked key bindings before the game handles it, whether or
     * not a screen is open; each binding's action checks the screen itself.
     */
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // This hook runs at HEAD without cancelling, so the game still handles every key after the
        // bindings. A binding cannot consume a key here.
        MultiKeyBinding.onKey(key, action, modifiers);
    }
}
