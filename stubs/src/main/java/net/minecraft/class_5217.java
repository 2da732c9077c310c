// Stand-in for Minecraft 1.16.1's WorldProperties (class_5217), so the mod compiles and runs outside the game.
package net.minecraft;

/** What a world reads from its save: weather, rules and difficulty. */
public interface class_5217 {
    boolean method_156();

    class_1928 method_146();

    class_1267 method_207();
}
