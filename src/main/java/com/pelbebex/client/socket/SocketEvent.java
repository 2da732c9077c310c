package com.pelbebex.client.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.Nullable;

/**
 * The arguments of one socket event, read front to back: every getNext call consumes one
 * argument, so handlers must read them in the order the server sends them.
 */
public class SocketEvent {

    private final Object[] args;
    private int index = 0;

    public SocketEvent(Object[] args) {
        this.args = args;
    }

    public boolean hasNext() {
        return this.index < this.args.length;
    }

    /**
     * The next argument as socket.io gave it: a String, Number, Boolean, org.json object or array,
     * an error object, or null for a JSON null.
     */
    @Nullable
    public Object next() {
        if (!this.hasNext()) throw new NoSuchElementException("No argument " + this.index + " in " + this);
        // The position moves only when an argument exists, so a failed next leaves the index where
        // it was.
        return this.args[this.index++];
    }

    @Nullable
    public String getNextString() {
        Object value = this.next();
        return value == null ? null : value.toString();
    }

    public int getNextInteger() {
        Object value = this.next();
        // A Number is truncated by intValue, e.g. 2.7 gives 2, and one outside int range wraps.
        // Anything else is parsed from its text, so null or non-numeric text throws
        // NumberFormatException. The argument is consumed even then.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public long getNextLong() {
        Object value = this.next();
        // The same rules as getNextInteger, with the long range.
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    public boolean getNextBoolean() {
        Object value = this.next();
        // Any text other than "true", case ignored, gives false, and so does null.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * Accepts a JSON array argument or a string holding one.
     */
    public JsonArray getNextJsonArray() {
        // A null argument parses as JSON null, and getAsJsonArray then throws.
        return JsonParser.parseString(String.valueOf(this.next())).getAsJsonArray();
    }

    @Override
    public String toString() {
        return Arrays.toString(this.args);
    }

}
