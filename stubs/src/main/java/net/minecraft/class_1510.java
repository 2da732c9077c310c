// Stand-in for Minecraft 1.16.1's EnderDragonEntity (class_1510), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_1510 extends class_1308 {
    /** The dragon starts at its full 200 health. */
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        this.method_5996(class_5134.field_23716).method_6192(200.0D);
        this.method_6033(200.0F);
    }
}
