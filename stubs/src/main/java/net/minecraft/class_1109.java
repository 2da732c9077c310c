// Stand-in for Minecraft 1.16.1's PositionedSoundInstance (class_1109), so the mod compiles and runs outside the game.
package net.minecraft;

/** A sound with its category, volume and pitch, played at a place or for the whole screen. */
public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 category;
    private final float volume;
    private final float pitch;

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_2338 pos) {
        this.sound = sound;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
    }

    private class_1109(class_3414 sound, float volume, float pitch) {
        // Category left null, unlike the game, which uses master.
        this(sound, null, volume, pitch, null);
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25F);
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, volume, pitch);
    }
}
