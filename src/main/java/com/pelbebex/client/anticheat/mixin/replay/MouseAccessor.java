package com.pelbebex.client.anticheat.mixin.replay;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Generates a getter for the private field named below. No setter is exposed.
 */
@Mixin(class_312.class)
public interface MouseAccessor {
    /**
     * The mouse button held down, or -1 when none is.
     */
    @Accessor("field_1780")
    int getActiveButton();
}
