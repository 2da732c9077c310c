// Stand-in for Minecraft 1.16.1's FlowableFluid (class_3609), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.Supplier;

/** A fluid that spreads; spreading is not simulated. */
public class class_3609 extends class_3611 {
    class_3609(Supplier<class_2248> block) {
        super(block);
    }
}
