// Stand-in for Mojang's Brigadier Message, so the mod compiles and runs outside the game.
package com.mojang.brigadier;

/** Text a command error or suggestion tooltip carries. */
public interface Message {
    String getString();
}
