// Stand-in for Mojang's Brigadier ImmutableStringReader, so the mod compiles and runs outside the game.
package com.mojang.brigadier;

/** Read-only view of a {@link StringReader}, as error messages take it. */
public interface ImmutableStringReader {
    String getString();

    int getCursor();

    boolean canRead(int length);

    boolean canRead();
}
