// Stand-in for Mojang's Brigadier CommandSyntaxException, so the mod compiles and runs outside the game.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A parse or execution error, with the input and cursor where it happened when known. */
public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // The stack trace is never filled in, unlike Brigadier, which records one unless
        // ENABLE_COMMAND_STACK_TRACES is turned off.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message followed, as Brigadier writes it, by up to ten characters before the cursor. */
    @Override
    public String getMessage() {
        String context = this.getContext();
        return context == null ? this.message.getString() : this.message.getString() + " at position " + this.cursor + ": " + context;
    }

    public String getContext() {
        if (this.input == null || this.cursor < 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int cursor = Math.min(this.input.length(), this.cursor);
        if (cursor > CONTEXT_AMOUNT) {
            builder.append("...");
        }
        builder.append(this.input, Math.max(0, cursor - CONTEXT_AMOUNT), cursor);
        builder.append("<--[HERE]");
        return builder.toString();
    }

    public CommandExceptionType getType() {
        return this.type;
    }

    public String getInput() {
        return this.input;
    }

    public int getCursor() {
        return this.cursor;
    }
}
