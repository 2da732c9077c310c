// Stand-in for Mojang's DataFixerUpper DataFixer, so the mod compiles and runs outside the game.
package com.mojang.datafixers;

/** Upgrades saved data between game versions; nothing is upgraded here. */
public interface DataFixer {
}
