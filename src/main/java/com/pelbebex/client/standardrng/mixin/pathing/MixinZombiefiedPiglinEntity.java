/*
 * Makes the mixed-in mob route around blocked nodes while the NO_ZOMPIG_IN_BASTION game rule is
 * on. Each mobTick sets its penalty for BLOCK_ZOMBIEFIED_PIGLIN to -1 while field_25381 is null
 * and to 0 once it is set. method_5965 installs AntiBastionMobNavigation, whose node maker and
 * type check read that penalty back on every query.
 */
package com.pelbebex.client.standardrng.mixin.pathing;

import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.standardrng.pathing.AntiBastionMobNavigation;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1408;
import net.minecraft.class_1590;
import net.minecraft.class_1642;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1590.class)
public class MixinZombiefiedPiglinEntity extends class_1642 {

    @Shadow private UUID field_25381;

    public MixinZombiefiedPiglinEntity(class_1299<? extends class_1642> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(method = "mobTick", at = @At("HEAD"))
    public void onTick(CallbackInfo ci) {
        // The rule is checked on every tick, so turning it off stops updating the penalty but
        // leaves the last value in place.
        if (this.field_6002.method_8450().method_8355(RankedGameRules.NO_ZOMPIG_IN_BASTION)) {
            // Only angry piglins may path over the blocked nodes
            this.method_5941(ZombiefiedPiglinAvoid.BLOCK_ZOMBIEFIED_PIGLIN, field_25381 != null ? 0.0f : -1.0f);
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        // Each call builds a new AntiBastionMobNavigation bound to this mob, so its node maker
        // reads this mob's own penalty.
        return new AntiBastionMobNavigation(this, world);
    }
}
