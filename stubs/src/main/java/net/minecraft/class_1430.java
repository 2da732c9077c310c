// Stand-in for Minecraft 1.16.1's CowEntity (class_1430), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1430 extends class_1308 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }
}
