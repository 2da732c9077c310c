// Stand-in for Minecraft 1.16.1's LootCondition (class_5341), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.Predicate;

/** Whether a loot entry applies in a context. */
public interface class_5341 extends Predicate<class_47> {
    class_5342 method_29325();

    @FunctionalInterface
    interface class_210 {
        class_5341 build();
    }
}
