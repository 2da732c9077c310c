// Stand-in for Minecraft 1.16.1's ResourcePackProfile (class_3288), so the mod compiles and runs outside the game.
package net.minecraft;

/** A resource or data pack that can be enabled, by name. */
public class class_3288 {
    private final String name;

    public class_3288(String name) {
        this.name = name;
    }

    public String method_14463() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /** Makes the profile of a pack a provider found. */
    @FunctionalInterface
    public interface class_3289<T extends class_3288> {
        T create(String name);
    }
}
