// Stand-in for Mixin's @Constant: picks the constant a @ModifyConstant changes.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface Constant {
    // Only floats here; Mixin's Constant also offers intValue, stringValue and others.
    float floatValue() default 0.0F;

    int ordinal() default -1;
}
