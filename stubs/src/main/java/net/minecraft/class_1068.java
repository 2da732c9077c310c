// Stand-in for Minecraft 1.16.1's DefaultSkinHelper (class_1068), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1068 {
    private static final class_2960 STEVE_SKIN = new class_2960("textures/entity/steve.png");

    public static class_2960 method_4649() {
        return STEVE_SKIN;
    }
}
