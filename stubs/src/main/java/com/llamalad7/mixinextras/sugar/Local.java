// Stand-in for MixinExtras' @Local: a handler parameter bound to a local variable of the target method.
package com.llamalad7.mixinextras.sugar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.CLASS)
public @interface Local {
    /** Which local of the parameter's type, counting from 0; -1 when the type is unique. */
    int ordinal() default -1;
}
