// Stand-in for Minecraft 1.16.1's PlayerInventory (class_1661), so the mod compiles and runs outside the game.
package net.minecraft;

/** The player's 36 main slots, 4 armor slots (feet to head) and off hand, each starting empty. */
public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, new class_1799(class_1802.field_8162, 0));
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, new class_1799(class_1802.field_8162, 0));
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, new class_1799(class_1802.field_8162, 0));
    private final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
    }
}
