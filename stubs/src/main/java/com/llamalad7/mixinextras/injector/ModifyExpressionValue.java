// Stand-in for MixinExtras' @ModifyExpressionValue: changes the value an expression in the target method produces.
package com.llamalad7.mixinextras.injector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.spongepowered.asm.mixin.injection.At;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ModifyExpressionValue {
    String[] method() default {};

    At[] at();
}
