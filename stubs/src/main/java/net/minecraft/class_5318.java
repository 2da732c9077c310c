// Stand-in for Minecraft 1.16.1's RegistryTracker (class_5318), so the mod compiles and runs outside the game.
package net.minecraft;

/** The registries data packs may add to (dimension types, biomes); the stand-in holds none. */
public abstract class class_5318 {
    public static class_5319 method_29117() {
        return new class_5319();
    }

    public static final class class_5319 extends class_5318 {
    }
}
