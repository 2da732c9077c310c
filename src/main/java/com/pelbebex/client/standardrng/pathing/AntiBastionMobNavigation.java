/*
 * Navigation that builds paths with AntiBastionLandPathNodeMaker and refuses
 * BLOCK_ZOMBIEFIED_PIGLIN nodes while the mob's penalty for that type is negative.
 */
package com.pelbebex.client.standardrng.pathing;

import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;
import net.minecraft.class_7;

public class AntiBastionMobNavigation extends class_1409 {

    public AntiBastionMobNavigation(class_1308 mobEntity, class_1937 world) {
        super(mobEntity, world);
    }

    @Override
    protected class_13 method_6336(int range) {
        // A new node maker is created on each call, and method_15(true) is applied to it before
        // class_13 wraps it.
        this.field_6678 = new AntiBastionLandPathNodeMaker(this.field_6684);
        this.field_6678.method_15(true);
        return new class_13(this.field_6678, range);
    }

    @Override
    protected boolean method_26338(class_7 pathType) {
        // With a penalty of 0 or more, this type falls through to super.method_26338 like any
        // other type.
        if (pathType == ZombiefiedPiglinAvoid.BLOCK_ZOMBIEFIED_PIGLIN && this.field_6684.method_5944(pathType) < 0.0f) {
            return false;
        } else {
            return super.method_26338(pathType);
        }
    }
}
