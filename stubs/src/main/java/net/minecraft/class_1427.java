// Stand-in for Minecraft 1.16.1's GolemEntity (class_1427), so the mod compiles and runs outside the game.
package net.minecraft;

public abstract class class_1427 extends class_1308 {
    protected class_1427(class_1299<? extends class_1427> type, class_1937 world) {
        super(type, world);
    }
}
