// Stand-in for Minecraft 1.16.1's ModifiableWorld (class_1945), so the mod compiles and runs outside the game.
package net.minecraft;

public interface class_1945 {
    boolean method_8650(class_2338 pos, boolean move);

    boolean method_22352(class_2338 pos, boolean drop);

    boolean method_8649(class_1297 entity);
}
