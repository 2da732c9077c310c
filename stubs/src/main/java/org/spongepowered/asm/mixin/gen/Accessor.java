// Stand-in for Mixin's @Accessor: an interface method that reads or writes a field of the target.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Accessor {
    /** The target field's name; by default it is taken from the method name (getX, setX, isX). */
    String value() default "";
}
