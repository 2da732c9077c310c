// Stand-in for Mojang's DataFixerUpper Dynamic, so the mod compiles and runs outside the game.
package com.mojang.serialization;

/** A value in a serialized format, with the ops that read it. */
public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) {
        this.ops = ops;
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
