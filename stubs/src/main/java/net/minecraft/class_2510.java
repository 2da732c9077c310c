// Stand-in for Minecraft 1.16.1's StairsBlock (class_2510), so the mod compiles and runs outside the game.
package net.minecraft;

/** Stairs modelled on a base block; the game's shape properties are not modelled. */
public class class_2510 extends class_2248 {
    protected class_2510(class_2680 baseBlockState, class_4970.class_2251 settings) {
        super(settings);
    }
}
