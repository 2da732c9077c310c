// Stand-in for Minecraft 1.16.1's ItemEntity (class_1542), so the mod compiles and runs outside the game.
package net.minecraft;

/** A dropped stack; ticking (and so its age) is not simulated. */
public class class_1542 extends class_1297 {
    private int field_7204;
    private class_1799 stack = new class_1799(class_1802.field_8162, 0);

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        // The game also gives a random yaw and velocity.
        this.method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return this.stack;
    }
}
