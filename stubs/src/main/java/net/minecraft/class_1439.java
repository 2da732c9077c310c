// Stand-in for Minecraft 1.16.1's IronGolemEntity (class_1439), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1439 extends class_1427 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }
}
