// Stand-in for Minecraft 1.16.1's ResourcePackProfile (class_3288), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.Supplier;

/** A resource or data pack that can be enabled, by name, with what opens it. */
public class class_3288 {
    private final String name;
    final Supplier<class_3262> packFactory;

    public class_3288(String name, boolean alwaysEnabled, Supplier<class_3262> packFactory, class_3262 pack, class_3272 metadata, class_3289 position, class_5352 source) {
        // Only the name and the opener are kept. The other arguments, including alwaysEnabled and
        // position, are ignored.
        this.name = name;
        this.packFactory = packFactory;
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
    public interface class_5351<T extends class_3288> {
        T create(String name, boolean alwaysEnabled, Supplier<class_3262> packFactory, class_3262 pack, class_3272 metadata, class_3289 position, class_5352 source);
    }

    /** Where an enabled pack goes in the order. */
    public enum class_3289 {
        field_14280,
        field_14281
    }
}
