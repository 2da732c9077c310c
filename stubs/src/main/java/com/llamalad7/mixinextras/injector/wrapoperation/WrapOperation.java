// Stand-in for MixinExtras' @WrapOperation: wraps one call or field access in the target method; the handler gets it as an Operation.
package com.llamalad7.mixinextras.injector.wrapoperation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.spongepowered.asm.mixin.injection.At;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface WrapOperation {
    String[] method() default {};

    At[] at();
}
