// Stand-in for Mojang authlib's GameProfileRepository, so the mod compiles and runs outside the game.
package com.mojang.authlib;

/** Looks up profiles by name on Mojang's servers; the stand-in signs in nowhere. */
public interface GameProfileRepository {
}
