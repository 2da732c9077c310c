/*
 * Stairs block that adds PIGLIN_PATH to its state. This lets MixinStructure set the property to
 * false on template placement, and lets AntiBastionLandPathNodeMaker mark the block.
 */
package com.pelbebex.client.standardrng.pathing;

import net.minecraft.class_2248;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

public class ZombiefiedPiglinAvoidStairsBlock extends class_2510 implements ZombiefiedPiglinAvoid {

    public ZombiefiedPiglinAvoidStairsBlock(class_2680 baseBlockState, class_4970.class_2251 settings) {
        super(baseBlockState, settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without this line, method_28498 in the node maker would find no PIGLIN_PATH and skip the
        // block.
        builder.method_11667(PIGLIN_PATH);
        super.method_9515(builder);
    }
}
