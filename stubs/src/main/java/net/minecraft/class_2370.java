// Stand-in for Minecraft 1.16.1's SimpleRegistry (class_2370), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A registry kept in plain maps, in the order entries were added. */
public class class_2370<T> extends class_2378<T> {
    private final Map<class_5321<T>, T> entriesByKey = new LinkedHashMap<>();
    private final Map<class_2960, T> entriesById = new LinkedHashMap<>();
    /**
     * This stub keeps no raw ids, unlike the game's registries, which number each entry.
     */
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> registryKey) {
        super(registryKey);
    }

    /** Adds (or replaces) the entry under the key and returns it. */
    public <V extends T> V method_10272(class_5321<T> key, V entry) {
        T old = this.entriesByKey.put(key, entry);
        if (old != null) {
            this.ids.remove(old);
        }
        this.entriesById.put(key.method_29177(), entry);
        this.ids.put(entry, key.method_29177());
        return entry;
    }

    @Override
    public class_2960 method_10221(T entry) {
        return this.ids.get(entry);
    }

    @Override
    public T method_10223(class_2960 id) {
        return this.entriesById.get(id);
    }

    public T method_29107(class_5321<T> key) {
        return this.entriesByKey.get(key);
    }

    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return Collections.unmodifiableMap(this.entriesByKey).entrySet();
    }
}
