// Stand-in for Minecraft 1.16.1's GameOptions (class_315), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** The player's settings, at the game's defaults. */
public class class_315 {
    public boolean field_1842;
    private final Map<class_3419, Float> soundVolumeLevels = new EnumMap<>(class_3419.class);

    class_315() {
    }

    public float method_1630(class_3419 category) {
        return this.soundVolumeLevels.getOrDefault(category, 1.0F);
    }

    /** The background behind chat text only by default, so other text gets the fallback colour. */
    public int method_19344(int fallbackColor) {
        return fallbackColor;
    }
}
