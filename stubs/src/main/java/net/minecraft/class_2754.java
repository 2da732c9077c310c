// Stand-in for Minecraft 1.16.1's EnumProperty (class_2754), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final Collection<T> values;

    protected class_2754(String name, Collection<T> values) {
        super(name);
        this.values = ImmutableList.copyOf(values);
    }

    /** A property over every constant of {@code type}. */
    static <T extends Enum<T>> class_2754<T> of(String name, Class<T> type) {
        return new class_2754<>(name, Arrays.asList(type.getEnumConstants()));
    }

    @Override
    Collection<T> values() {
        return this.values;
    }
}
