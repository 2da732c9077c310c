// Stand-in for Minecraft 1.16.1's SoundManager (class_1144), so the mod compiles and runs outside the game.
package net.minecraft;

/** Plays sounds; the stand-in has no sound, so playing and stopping do nothing. */
public class class_1144 {
    class_1144() {
    }

    public void method_4873(class_1113 sound) {
    }

    public void method_4881() {
    }
}
