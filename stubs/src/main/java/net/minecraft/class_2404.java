// Stand-in for Minecraft 1.16.1's FluidBlock (class_2404), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_2404 extends class_2248 {
    protected class_2404(class_4970.class_2251 settings) {
        super(settings);
    }
}
