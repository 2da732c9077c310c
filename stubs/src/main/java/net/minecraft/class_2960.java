// Stand-in for Minecraft 1.16.1's Identifier (class_2960), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * A {@code namespace:path} id. The namespace defaults to {@code minecraft}; the namespace may hold
 * {@code [a-z0-9_.-]} and the path {@code [a-z0-9/._-]}, anything else throws as in the game.
 */
public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String id) {
        this(split(id));
    }

    public class_2960(String namespace, String path) {
        this(new String[]{namespace, path});
    }

    private class_2960(String[] parts) {
        this.namespace = parts[0] == null || parts[0].isEmpty() ? "minecraft" : parts[0];
        this.path = parts[1];
        if (!isNamespaceValid(this.namespace)) {
            throw new class_151("Non [a-z0-9_.-] character in namespace of location: " + this.namespace + ':' + this.path);
        }
        if (!isPathValid(this.path)) {
            throw new class_151("Non [a-z0-9/._-] character in path of location: " + this.namespace + ':' + this.path);
        }
    }

    private static String[] split(String id) {
        int colon = id.indexOf(':');
        return colon >= 0 ? new String[]{id.substring(0, colon), id.substring(colon + 1)} : new String[]{"minecraft", id};
    }

    private static boolean isPathValid(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNamespaceValid(String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    public String method_12832() {
        return this.path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 && this.namespace.equals(((class_2960) o).namespace) && this.path.equals(((class_2960) o).path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ':' + this.path;
    }
}
