// Stand-in for Minecraft 1.16.1's TntBlock (class_2530), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_2530 extends class_2248 {
    public class_2530(class_4970.class_2251 settings) {
        super(settings);
    }
}
