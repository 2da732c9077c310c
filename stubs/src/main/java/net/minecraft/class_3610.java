// Stand-in for Minecraft 1.16.1's FluidState (class_3610), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableMap;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, ImmutableMap<class_2769<?>, Comparable<?>> entries) {
        super(fluid, entries);
    }

    public class_2680 method_15759() {
        // Always the block's default state here; the game sets the level from the fluid state.
        return this.owner.toBlockState();
    }
}
