// Stand-in for Mojang's DataFixerUpper DynamicOps, so the mod compiles and runs outside the game.
package com.mojang.serialization;

/** A serialized format (JSON, NBT, ...) values are read from and written to. */
public interface DynamicOps<T> {
    /** The format's empty value. */
    T empty();
}
