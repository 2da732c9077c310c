// Stand-in for Minecraft 1.16.1's State (class_2688), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Table;

import java.util.HashMap;
import java.util.Map;

/** One combination of property values of its owner; {@code with} moves to a sibling state. */
public abstract class class_2688<O, S> {
    protected final O owner;
    private final ImmutableMap<class_2769<?>, Comparable<?>> entries;
    private final Table<class_2769<?>, Comparable<?>, S> withTable = HashBasedTable.create();

    protected class_2688(O owner, ImmutableMap<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    public boolean method_28498(class_2769<?> property) {
        return this.entries.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = this.entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Comparable<?> current = this.entries.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        }
        if (current.equals(value)) {
            return (S) this;
        }
        S state = this.withTable.get(property, value);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner + ", it is not an allowed value");
        }
        return state;
    }

    /** Links this state to every state that differs from it in one property's value. */
    void linkSiblings(Map<Map<class_2769<?>, Comparable<?>>, S> states) {
        for (Map.Entry<class_2769<?>, Comparable<?>> entry : this.entries.entrySet()) {
            for (Comparable<?> value : entry.getKey().values()) {
                if (!value.equals(entry.getValue())) {
                    Map<class_2769<?>, Comparable<?>> key = new HashMap<>(this.entries);
                    key.put(entry.getKey(), value);
                    this.withTable.put(entry.getKey(), value, states.get(key));
                }
            }
        }
    }
}
