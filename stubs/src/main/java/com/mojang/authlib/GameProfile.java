// Stand-in for Mojang authlib's GameProfile, so the mod compiles and runs outside the game.
package com.mojang.authlib;

import java.util.UUID;

/** A player's id and name; either may be null. */
public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Unlike authlib, which rejects a null id with a blank name, this stub accepts any pair.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
