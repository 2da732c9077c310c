// Stand-in for Minecraft 1.16.1's Feature (class_3031), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Random;

/** Something placed into the terrain, such as the lake feature. */
public class class_3031<FC extends class_3037> {
    public static final class_3031<class_2963> field_13573 = new class_3031<>();

    /** Places the feature at the position; terrain features are not generated here, so nothing is placed. */
    public boolean method_13151(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, Random random, class_2338 pos, FC config) {
        // Always false; the game's lake feature returns true once it places a lake.
        return false;
    }
}
