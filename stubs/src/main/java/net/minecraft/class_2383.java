// Stand-in for Minecraft 1.16.1's HorizontalFacingBlock (class_2383), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Arrays;

public abstract class class_2383 extends class_2248 {
    /** North, south, west, east. */
    public static final class_2753 field_11177 = new class_2753("facing", Arrays.asList(class_2350.method_10139(2), class_2350.method_10139(0), class_2350.method_10139(1), class_2350.method_10139(3)));

    protected class_2383(class_4970.class_2251 settings) {
        super(settings);
    }
}
