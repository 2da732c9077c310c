// Stand-in for Minecraft 1.16.1's PigEntity (class_1452), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1452 extends class_1308 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) {
        super(type, world);
    }
}
