// Stand-in for Minecraft 1.16.1's PersistentStateManager (class_26), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** A world's saved states by id; the stand-in keeps them in memory for the server's life. */
public class class_26 {
    private final Map<String, class_18> loadedStates = new ConcurrentHashMap<>();

    /** The state saved under the id, made with the factory the first time. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Supplier<T> factory, String id) {
        return (T) this.loadedStates.computeIfAbsent(id, k -> factory.get());
    }
}
