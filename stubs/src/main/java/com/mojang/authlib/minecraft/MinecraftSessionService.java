// Stand-in for Mojang authlib's MinecraftSessionService, so the mod compiles and runs outside the game.
package com.mojang.authlib.minecraft;

/** Checks sessions and gives profile textures on Mojang's servers; the stand-in signs in nowhere. */
public interface MinecraftSessionService {
}
