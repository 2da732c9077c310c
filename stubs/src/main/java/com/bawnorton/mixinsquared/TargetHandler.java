// Stand-in for MixinSquared's @TargetHandler: makes an injector target a handler method of another mod's mixin.
package com.bawnorton.mixinsquared;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface TargetHandler {
    /** The other mixin's class name. */
    String mixin();

    /** The handler method's name in that mixin. */
    String name();
}
