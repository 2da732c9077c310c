// Stand-in for Minecraft 1.16.1's LocalDifficulty (class_1266), so the mod compiles and runs outside the game.
package net.minecraft;

/** The difficulty at a place; here simply the world's difficulty. */
public class class_1266 {
    private final class_1267 globalDifficulty;

    public class_1266(class_1267 globalDifficulty) {
        this.globalDifficulty = globalDifficulty;
    }

    @Override
    public String toString() {
        return "LocalDifficulty[" + this.globalDifficulty + "]";
    }
}
