// Stand-in for Minecraft 1.16.1's EndermanEntity (class_1560), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1560 extends class_1308 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }
}
