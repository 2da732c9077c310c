// Stand-in for Minecraft 1.16.1's ItemConvertible (class_1935), so the mod compiles and runs outside the game.
package net.minecraft;

/** Something that stands for an item kind. */
public interface class_1935 {
    class_1792 method_8389();
}
