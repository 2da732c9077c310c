// Stand-in for Minecraft 1.16.1's EntityAttribute (class_1320), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1320 {
    final double defaultValue;

    class_1320(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
