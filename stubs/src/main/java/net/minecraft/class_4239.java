// Stand-in for Minecraft 1.16.1's FileNameUtil (class_4239), so the mod compiles and runs outside the game.
package net.minecraft;

import java.nio.file.Path;
import java.util.regex.Pattern;

public class class_4239 {
    private static final Pattern RESERVED_WINDOWS_NAMES = Pattern.compile(".*\\.|(?:COM|CLOCK\\$|CON|PRN|AUX|NUL|COM[1-9]|LPT[1-9])(?:\\..*)?", Pattern.CASE_INSENSITIVE);

    /** Whether the path is already in normal form (no "." or ".." steps). */
    public static boolean method_20200(Path path) {
        return path.normalize().equals(path);
    }

    /** Whether no part of the path is a name Windows reserves or one ending in a dot. */
    public static boolean method_20201(Path path) {
        for (Path part : path) {
            if (RESERVED_WINDOWS_NAMES.matcher(part.toString()).matches()) {
                return false;
            }
        }
        return true;
    }
}
