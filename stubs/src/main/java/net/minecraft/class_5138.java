// Stand-in for Minecraft 1.16.1's StructureAccessor (class_5138), so the mod compiles and runs outside the game.
package net.minecraft;

/** Finds structure starts; no structures are generated here, so none is found. */
public class class_5138 {
    public class_3449<?> method_26975(class_4076 pos, class_3195<?> feature, class_2810 holder) {
        return null;
    }
}
