// Stand-in for Mojang's Brigadier CommandExceptionType, so the mod compiles and runs outside the game.
package com.mojang.brigadier.exceptions;

/** Marks the kinds of command error. */
public interface CommandExceptionType {
}
