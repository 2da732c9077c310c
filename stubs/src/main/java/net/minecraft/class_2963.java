// Stand-in for Minecraft 1.16.1's SingleStateFeatureConfig (class_2963), so the mod compiles and runs outside the game.
package net.minecraft;

/** A feature setting naming one block state (a lake's liquid, say). */
public class class_2963 implements class_3037 {
    private final class_2680 state;

    public class_2963(class_2680 state) {
        this.state = state;
    }
}
