// Stand-in for Minecraft 1.16.1's ServerPlayerInteractionManager (class_3225), so the mod compiles and runs outside the game.
package net.minecraft;

/** A server player's game mode and block interaction. */
public class class_3225 {
    private final class_3218 world;
    class_3222 player;
    class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3218 world) {
        this.world = world;
    }

    public class_1934 method_14257() {
        return this.gameMode;
    }
}
