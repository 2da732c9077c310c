// Stand-in for Fabric Loader's VersionParsingException: a string that is not a valid version or predicate.
package net.fabricmc.loader.api;

public class VersionParsingException extends Exception {
    public VersionParsingException(String message) {
        super(message);
    }
}
