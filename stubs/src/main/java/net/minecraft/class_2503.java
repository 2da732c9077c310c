// Stand-in for Minecraft 1.16.1's LongTag (class_2503), so the mod compiles and runs outside the game.
package net.minecraft;

/** A long NBT value (type 4). */
public class class_2503 extends class_2514 {
    private class_2503(long value) {
        super(value, 4, "L");
    }

    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }
}
