/*
 * Replaces class_1439's method_16077 so it drops one stack of four field_8620 through method_5775,
 * with no random count.
 */
package com.pelbebex.client.standardrng.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1427;
import net.minecraft.class_1439;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1439.class)
public class MixinIronGolemEntity extends class_1427 {
    protected MixinIronGolemEntity(class_1299<? extends class_1427> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * source and causedByPlayer are ignored, so every call drops the same stack.
     */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        this.method_5775(new class_1799(class_1802.field_8620, 4));
    }
}
