// Stand-in for Minecraft 1.16.1's StateManager (class_2689), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Every state of an owner: one per combination of its properties' values, the first being the default. */
public class class_2689<O, S extends class_2688<O, S>> {
    final ImmutableList<S> states;

    private class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, ImmutableMap<class_2769<?>, Comparable<?>>, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combinations = Collections.singletonList(Collections.emptyMap());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> extended = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.values()) {
                    Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(combination);
                    next.put(property, value);
                    extended.add(next);
                }
            }
            combinations = extended;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new LinkedHashMap<>();
        for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
            byEntries.put(combination, factory.apply(owner, ImmutableMap.copyOf(combination)));
        }
        for (S state : byEntries.values()) {
            state.linkSiblings(byEntries);
        }
        this.states = ImmutableList.copyOf(byEntries.values());
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                if (this.properties.contains(property)) {
                    throw new IllegalArgumentException(this.owner + " has property " + property + " twice");
                }
                this.properties.add(property);
            }
            return this;
        }

        class_2689<O, S> build(BiFunction<O, ImmutableMap<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(this.owner, this.properties, factory);
        }
    }
}
