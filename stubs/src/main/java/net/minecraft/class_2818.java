// Stand-in for Minecraft 1.16.1's WorldChunk (class_2818), so the mod compiles and runs outside the game.
package net.minecraft;

/** A loaded chunk of a world; it holds no blocks. */
public class class_2818 implements class_2791 {
    private final class_1937 world;
    private final class_1923 pos;

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override
    public class_1923 method_12004() {
        return this.pos;
    }
}
