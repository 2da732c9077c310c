// Stand-in for the copy of Apache Commons Lang's StringUtils that MixinExtras ships.
package com.llamalad7.mixinextras.lib.apache.commons;

import java.util.Arrays;

public final class StringUtils {
    private StringUtils() {
    }

    /** {@code ch} repeated {@code repeat} times; empty for zero or a negative count. */
    public static String repeat(char ch, int repeat) {
        if (repeat <= 0) return "";
        char[] chars = new char[repeat];
        Arrays.fill(chars, ch);
        return new String(chars);
    }
}
