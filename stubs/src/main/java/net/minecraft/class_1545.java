// Stand-in for Minecraft 1.16.1's BlazeEntity (class_1545), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1545 extends class_1308 {
    public class_1545(class_1299<? extends class_1545> type, class_1937 world) {
        super(type, world);
    }
}
