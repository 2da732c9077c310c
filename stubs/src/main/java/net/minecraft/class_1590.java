// Stand-in for Minecraft 1.16.1's ZombifiedPiglinEntity (class_1590), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.UUID;

public class class_1590 extends class_1642 {
    /** The player this piglin is angry at, or null while it is calm. */
    private UUID field_25381;

    public class_1590(class_1299<? extends class_1590> type, class_1937 world) {
        super(type, world);
    }
}
