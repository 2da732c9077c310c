// Stand-in for Minecraft 1.16.1's EyeOfEnderEntity (class_1672), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1672 extends class_1297 {
    /** Whether the eye drops as an item when it expires, rather than shattering. */
    private boolean field_7621;

    public class_1672(class_1299<? extends class_1672> type, class_1937 world) {
        super(type, world);
    }
}
