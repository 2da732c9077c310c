// Stand-in for Minecraft 1.16.1's JsonSerializer (class_5335), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

/** Writes a value into a JSON object and reads it back. */
public interface class_5335<T> {
    void method_516(JsonObject json, T object, JsonSerializationContext context);

    T method_517(JsonObject json, JsonDeserializationContext context);
}
