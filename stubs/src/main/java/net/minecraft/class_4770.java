// Stand-in for Minecraft 1.16.1's AbstractFireBlock (class_4770), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_4770 extends class_2248 {
    public class_4770(class_4970.class_2251 settings) {
        super(settings);
    }
}
