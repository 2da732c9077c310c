// Stand-in for Minecraft 1.16.1's Enchantment (class_1887), so the mod compiles and runs outside the game.
package net.minecraft;

/** An enchantment kind; its effects are not simulated. */
public class class_1887 {
    /** The registry id {@link class_1893} gives it. */
    final class_2960 id;

    class_1887(class_2960 id) {
        this.id = id;
    }
}
