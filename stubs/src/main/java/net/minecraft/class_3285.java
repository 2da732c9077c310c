// Stand-in for Minecraft 1.16.1's ResourcePackProvider (class_3285), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.Consumer;

/** Finds packs and hands their profiles to a pack manager. */
public interface class_3285 {
    /** Adds a profile for each pack this provider has; by default it has none. */
    default <T extends class_3288> void method_14453(Consumer<T> profileAdder, class_3288.class_5351<T> factory) {
    }
}
