package com.pelbebex.client.interaction;

import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * Players whose requests to join the local player's private room are accepted at once. The list
 * is the text file "auto_request.txt" in the mod's folder, edited by hand: one nickname or UUID
 * per line, lines starting with '#' ignored. load runs on a schedule and rereads the file only
 * when it has changed.
 */
public class AutoRequestManager {
    /**
     * The set is replaced whole and never changed in place, so a reader on another thread sees
     * either the old list or the new one.
     */
    private static volatile Set<String> ENTRIES = Collections.emptySet();
    private static long lastModified = -1;

    public static void load() {
        File file = PelbeBexClient.GLOBAL_PATH.resolve("auto_request.txt").toFile();
        // File.lastModified also returns 0 on an I/O error. A missing file therefore reads as 0,
        // and the list is emptied once.
        long modified = file.exists() ? file.lastModified() : 0;
        if (modified == lastModified) return;
        // The stamp is recorded before reading. A read that throws is not retried until the file
        // changes again, and the previous list stays in place.
        lastModified = modified;
        try {
            ENTRIES = modified == 0 ? Collections.emptySet() : FileUtils.readLines(file, StandardCharsets.UTF_8).stream()
                    .map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#"))
                    .map(AutoRequestManager::normalize).collect(Collectors.toSet());
        } catch (Exception e) {
            PelbeBexClient.LOGGER.error("Failed to load auto request list", e);
        }
    }

    /**
     * Nicknames match regardless of case, and UUIDs with or without dashes.
     */
    public static boolean contains(String nicknameOrUuid) {
        return ENTRIES.contains(normalize(nicknameOrUuid));
    }

    private static String normalize(String entry) {
        // "Some-Name" and "somename" both give "somename". Dashes are dropped from nicknames too,
        // not only from UUIDs.
        return entry.replace("-", "").toLowerCase(Locale.ROOT);
    }
}
