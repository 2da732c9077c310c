// Stand-in for Minecraft 1.16.1's BlockSoundGroup (class_2498), so the mod compiles and runs outside the game.
package net.minecraft;

/** The sounds of a kind of block, with their volume and pitch. Only the place sound is asked for. */
public class class_2498 {
    private final float volume;
    private final float pitch;
    private final class_3414 placeSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound, class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    public float method_10597() {
        return this.volume;
    }

    public float method_10599() {
        return this.pitch;
    }

    public class_3414 method_10598() {
        return this.placeSound;
    }
}
