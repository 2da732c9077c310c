// Stand-in for Minecraft 1.16.1's EntityAttributeInstance (class_1324), so the mod compiles and runs outside the game.
package net.minecraft;

/** An attribute's base value on one entity; modifiers are not modelled. */
public class class_1324 {
    double baseValue;

    class_1324(class_1320 attribute) {
        this.baseValue = attribute.defaultValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}
