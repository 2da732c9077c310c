package com.pelbebex.client.mixin.gui;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Cast a class_350 to this interface to call the setter. Mixin generates its body.
 */
@Mixin(class_350.class)
public interface EntryListWidgetAccessor {
    /**
     * Changes the row height of a list after construction; the field is final, hence Mutable.
     */
    @Accessor("field_22741")
    @Mutable
    void setItemHeight(int itemHeight);
}
