// Stand-in for Minecraft 1.16.1's PlayerAdvancementTracker (class_2985), so the mod compiles and runs outside the game.
package net.minecraft;

/** A server player's advancement progress; no criteria are tracked here. */
public class class_2985 {
    private class_3222 field_13391;

    public class_2985(class_3222 owner) {
        this.field_13391 = owner;
    }
}
