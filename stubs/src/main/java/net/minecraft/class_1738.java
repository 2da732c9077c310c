// Stand-in for Minecraft 1.16.1's ArmorItem (class_1738), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_1741 material;

    public class_1738(class_1741 material) {
        this.material = material;
    }

    public class_1741 method_7686() {
        return this.material;
    }
}
