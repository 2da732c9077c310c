// Stand-in for Minecraft 1.16.1's Chunk (class_2791), so the mod compiles and runs outside the game.
package net.minecraft;

public interface class_2791 extends class_2810 {
    class_1923 method_12004();
}
