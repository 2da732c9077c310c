// Stand-in for Mojang's Brigadier StringRange, so the mod compiles and runs outside the game.
package com.mojang.brigadier.context;

import java.util.Objects;

/** A span [start, end) of the command input. */
public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    /**
     * Brigadier's encompassing() and getLength() are absent here, so callers combine ranges by
     * hand, as CommandContextBuilder.withNode does.
     */
    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public String get(String string) {
        return string.substring(this.start, this.end);
    }

    public boolean isEmpty() {
        return this.start == this.end;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringRange && ((StringRange) o).start == this.start && ((StringRange) o).end == this.end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.start, this.end);
    }

    @Override
    public String toString() {
        return "StringRange{start=" + this.start + ", end=" + this.end + '}';
    }
}
