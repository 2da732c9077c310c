// Stand-in for Fabric Loader's Version: a mod version, ordered by semantic-version rules.
package net.fabricmc.loader.api;

public interface Version extends Comparable<Version> {
    String getFriendlyString();

    /**
     * Parses a semantic version such as {@code 1.2.3}, {@code 0.15} or {@code 2.0.0-beta.1+build.5}.
     */
    static Version parse(String string) throws VersionParsingException {
        return new SemanticVersionImpl(string);
    }
}
