// Stand-in for Minecraft 1.16.1's StatType (class_3448), so the mod compiles and runs outside the game.
package net.minecraft;

/** A kind of statistic (kills per entity type, custom counters, ...), keyed by values of T. */
public class class_3448<T> {
    private final String name;

    class_3448(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
