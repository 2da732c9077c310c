// Stand-in for Minecraft 1.16.1's InvalidIdentifierException (class_151), so the mod compiles and runs outside the game.
package net.minecraft;

/** Thrown for an identifier with characters the game does not allow. */
public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }
}
