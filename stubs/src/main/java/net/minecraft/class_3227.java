// Stand-in for Minecraft 1.16.1's ServerLightingProvider (class_3227), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_3227 extends class_3568 {
    /** Relights the chunk; the stand-in's chunks have no light to update. */
    public void method_20386(class_1923 pos) {
    }
}
