// Stand-in for Mixin's @At: where in the target method an injector applies.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    /** The injection point: HEAD, RETURN, TAIL, INVOKE, FIELD, LOAD, STORE, ... */
    String value();

    String target() default "";

    int ordinal() default -1;

    Shift shift() default Shift.NONE;

    boolean remap() default true;

    // Mixin's Shift also has BY, which this stub omits.
    enum Shift {
        NONE,
        BEFORE,
        AFTER
    }
}
