// Stand-in for Mojang's DataFixerUpper JsonOps, so the mod compiles and runs outside the game.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/** JSON as a serialized format. */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
