// Stand-in for Minecraft 1.16.1's Fluid (class_3611), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableMap;

import java.util.function.Supplier;

/** A fluid with one state, placed as its block's default state. */
public class class_3611 {
    private final Supplier<class_2248> block;
    private final class_3610 defaultState = new class_3610(this, ImmutableMap.of());

    class_3611(Supplier<class_2248> block) {
        this.block = block;
    }

    public final class_3610 method_15785() {
        return this.defaultState;
    }

    final class_2680 toBlockState() {
        return this.block.get().method_9564();
    }
}
