// Stand-in for Mojang authlib's MinecraftProfileTexture, so the mod compiles and runs outside the game.
package com.mojang.authlib.minecraft;

import java.util.Map;

/** A skin, cape or elytra texture of a profile: its address and metadata such as the model. */
public class MinecraftProfileTexture {
    private final String url;
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(String url, Map<String, String> metadata) {
        this.url = url;
        this.metadata = metadata;
    }

    public String getMetadata(String key) {
        return this.metadata == null ? null : this.metadata.get(key);
    }

    public enum Type {
        SKIN,
        CAPE,
        ELYTRA
    }
}
