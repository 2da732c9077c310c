package com.pelbebex.client.mixin.accessor;

import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Cast a class_339 to this interface to reach the setter. Mixin generates its body.
 */
@Mixin(class_339.class)
public interface AccessorAbstractButtonWidget {
    /**
     * Sets the widget's height, which has no public setter.
     */
    @Accessor("field_22759")
    void setHeightAccessor(int height);
}
