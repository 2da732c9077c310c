// Stand-in for Minecraft 1.16.1's VanillaDataPackProvider (class_3286), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.Consumer;

/** Provides the game's built-in data pack, "vanilla". */
public class class_3286 implements class_3285 {
    @Override
    public <T extends class_3288> void method_14453(Consumer<T> profileAdder, class_3288.class_5351<T> factory) {
        class_3262 pack = new class_3262() {
        };
        profileAdder.accept(factory.create("vanilla", false, () -> pack, pack, new class_3272(), class_3288.class_3289.field_14281, new class_5352() {
        }));
    }
}
