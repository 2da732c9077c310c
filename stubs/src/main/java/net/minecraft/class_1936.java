// Stand-in for Minecraft 1.16.1's WorldAccess (class_1936), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Random;

/** A world as features and entities see it. */
public interface class_1936 extends class_1924, class_4538, class_1945 {
    class_1937 method_8410();

    class_1266 method_8404(class_2338 pos);

    Random method_8409();

    void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);
}
