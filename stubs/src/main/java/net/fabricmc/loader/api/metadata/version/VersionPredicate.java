// Stand-in for Fabric Loader's VersionPredicate: a version range such as "<0.15", ">=2.0" or "1.2.3".
package net.fabricmc.loader.api.metadata.version;

import java.util.function.Predicate;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

public interface VersionPredicate extends Predicate<Version> {
    /**
     * Accepts one comparison: {@code <}, {@code <=}, {@code >}, {@code >=} or {@code =} followed by a
     * version, or a bare version (which means {@code =}).
     */
    static VersionPredicate parse(String predicate) throws VersionParsingException {
        String s = predicate.trim();
        // Takes no ~, ^, * or x wildcards, unlike Fabric Loader's predicates.
        String op = s.startsWith("<=") || s.startsWith(">=") ? s.substring(0, 2)
                : s.startsWith("<") || s.startsWith(">") || s.startsWith("=") ? s.substring(0, 1) : "=";
        Version target = Version.parse(s.startsWith(op) ? s.substring(op.length()).trim() : s);
        return version -> {
            int c = version.compareTo(target);
            switch (op) {
                case "<": return c < 0;
                case "<=": return c <= 0;
                case ">": return c > 0;
                case ">=": return c >= 0;
                default: return c == 0;
            }
        };
    }
}
