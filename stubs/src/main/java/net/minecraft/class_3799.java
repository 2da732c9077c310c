// Stand-in for Minecraft 1.16.1's MinecraftClientGame (class_3799), so the mod compiles and runs outside the game.
package net.minecraft;

/** Reports game sessions in the game; the stand-in reports nothing. */
public class class_3799 {
    class_3799() {
    }

    public void method_16688() {
    }
}
