// Stand-in for Minecraft 1.16.1's ByteTag (class_2481), so the mod compiles and runs outside the game.
package net.minecraft;

/** A byte NBT value (type 1); booleans are stored as 1 or 0. */
public class class_2481 extends class_2514 {
    private class_2481(byte value) {
        super(value, 1, "b");
    }

    /**
     * Makes a new tag on each call; the game hands out cached ones.
     */
    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }
}
