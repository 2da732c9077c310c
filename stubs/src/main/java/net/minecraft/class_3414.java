// Stand-in for Minecraft 1.16.1's SoundEvent (class_3414), so the mod compiles and runs outside the game.
package net.minecraft;

/** A sound that can be played, by id. Sounds play nothing in the stand-in. */
public class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) {
        this.id = id;
    }
}
