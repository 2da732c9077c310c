// Stand-in for Minecraft 1.16.1's IntTag (class_2497), so the mod compiles and runs outside the game.
package net.minecraft;

/** An int NBT value (type 3). */
public class class_2497 extends class_2514 {
    private class_2497(int value) {
        super(value, 3, "");
    }

    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }
}
