// Stand-in for Minecraft 1.16.1's DataPackSettings (class_5359), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** The data packs a world has enabled and disabled, by name. */
public class class_5359 {
    private final List<String> enabled;
    private final List<String> disabled;

    public class_5359(List<String> enabled, List<String> disabled) {
        this.enabled = ImmutableList.copyOf(enabled);
        this.disabled = ImmutableList.copyOf(disabled);
    }

    public List<String> method_29547() {
        return this.enabled;
    }

    public List<String> method_29550() {
        return this.disabled;
    }
}
