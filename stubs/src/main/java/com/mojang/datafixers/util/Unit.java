// Stand-in for Mojang's DataFixerUpper Unit, so the mod compiles and runs outside the game.
package com.mojang.datafixers.util;

/** The one value of a result that carries nothing. */
public enum Unit {
    INSTANCE
}
