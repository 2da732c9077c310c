// Stand-in for Minecraft 1.16.1's Property (class_2769), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Collection;

/** A named block-state property with a fixed set of values; the first value is the default. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    abstract Collection<T> values();

    @Override
    public String toString() {
        return this.name;
    }
}
