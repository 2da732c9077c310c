// Stand-in for Mojang's Brigadier ParsedArgument, so the mod compiles and runs outside the game.
package com.mojang.brigadier.context;

/** An argument's parsed value and where it was in the input. */
public class ParsedArgument<S, T> {
    private final StringRange range;
    private final T result;

    public ParsedArgument(int start, int end, T result) {
        this.range = StringRange.between(start, end);
        this.result = result;
    }

    public StringRange getRange() {
        return this.range;
    }

    public T getResult() {
        return this.result;
    }
}
