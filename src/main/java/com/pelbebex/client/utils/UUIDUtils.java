package com.pelbebex.client.utils;

import java.util.UUID;

/**
 * The server writes UUIDs as 32 hex digits without dashes; Minecraft uses the dashed form.
 */
public class UUIDUtils {

    /**
     * Accepts both forms, e.g. "606e2ff0ed7748429d6ce1d3321c7838" and
     * "606e2ff0-ed77-4842-9d6c-e1d3321c7838" give the same UUID.
     */
    public static UUID fromString(String uuid) {
        String hex = uuid.replace("-", "");
        // Dashes may stand anywhere, but exactly 32 characters must remain. Non-hex digits throw
        // NumberFormatException.
        if (hex.length() != 32) throw new IllegalArgumentException("Invalid UUID: " + uuid);
        // Parsing unsigned lets halves starting with 8 to f fit: "ffffffffffffffff" gives -1.
        return new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16));
    }

    /**
     * The server's form, without dashes.
     */
    public static String toString(UUID uuid) {
        // UUID.toString is lowercase, so this is too.
        return uuid.toString().replace("-", "");
    }

}
