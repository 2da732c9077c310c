// Stand-in for Minecraft 1.16.1's ClientBuiltinResourcePackProvider (class_1066), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * Provides the resource pack a server sends. No server sends one here, so it provides none and
 * has nothing to clear.
 */
public class class_1066 implements class_3285 {
    class_1066() {
    }

    public void method_4642() {
    }
}
