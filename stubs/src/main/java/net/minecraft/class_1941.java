// Stand-in for Minecraft 1.16.1's CollisionView (class_1941), so the mod compiles and runs outside the game.
package net.minecraft;

public interface class_1941 extends class_1922 {
    /** Whether nothing solid is inside the box. */
    boolean method_18026(class_238 box);
}
