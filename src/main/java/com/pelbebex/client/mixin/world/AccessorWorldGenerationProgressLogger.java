package com.pelbebex.client.mixin.world;

import net.minecraft.class_3951;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The constructor mixin uses this to triple the total when all three dimensions are pre-generated.
 */
@Mixin(class_3951.class)
public interface AccessorWorldGenerationProgressLogger {
    /**
     * Replaces the number of chunks the logger counts toward 100%; the field is final, hence
     * Mutable.
     */
    @Accessor("field_17468")
    @Mutable
    void setTotalCount(int totalCount);
}
