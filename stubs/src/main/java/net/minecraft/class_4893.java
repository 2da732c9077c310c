// Stand-in for Minecraft 1.16.1's TickableElement (class_4893), so the mod compiles and runs outside the game.
package net.minecraft;

public interface class_4893 extends class_364 {
    void method_25393();
}
