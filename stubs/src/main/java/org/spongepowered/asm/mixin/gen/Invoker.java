// Stand-in for Mixin's @Invoker: an interface method that calls a method of the target.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Invoker {
    /** The target method's name; by default it is taken from the method name (callX, invokeX). */
    String value() default "";
}
