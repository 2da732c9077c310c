// Stand-in for Mojang's DataFixerUpper MapCodec, so the mod compiles and runs outside the game.
package com.mojang.serialization;

/** Reads and writes a value as fields of a map; the stand-in's codecs only name the type. */
public abstract class MapCodec<A> {
}
