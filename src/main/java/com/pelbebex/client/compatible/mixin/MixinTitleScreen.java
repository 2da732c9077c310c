package com.pelbebex.client.compatible.mixin;

import com.pelbebex.client.gui.screen.RankedMainScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the button that opens the ranked menu to the title screen. It is the one mixin still applied
 * when an outdated dependency is found, so the menu stays reachable.
 */
@Mixin(class_442.class)
public abstract class MixinTitleScreen extends class_437 {
    protected MixinTitleScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        // x is half of field_22789 plus 104 and y is a quarter of field_22790 plus 48. With 854
        // and 480 that is 531 and 168, for a 20 by 20 button.
        this.method_25411(new class_4185(this.field_22789 / 2 + 104, this.field_22790 / 4 + 48, 20, 20, new class_2588("projectelo.button.ranked_menu"), button -> {
            // Checked on each click, since the handler runs after init.
            if (this.field_22787 != null) this.field_22787.method_1507(RankedMainScreen.create());
        }));
    }
}
