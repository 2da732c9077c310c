// Stand-in for MixinExtras' Operation: the wrapped call or field access, run by call() with its receiver and arguments.
package com.llamalad7.mixinextras.injector.wrapoperation;

@FunctionalInterface
public interface Operation<R> {
    R call(Object... args);
}
