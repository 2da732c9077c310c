// Stand-in for Minecraft 1.16.1's StructureFeature (class_3195), so the mod compiles and runs outside the game.
package net.minecraft;

/** A kind of structure, such as the village. */
public class class_3195<C extends class_3037> {
    public static final class_3195<class_3037> field_24858 = new class_3195<>("village");

    private final String name;

    private class_3195(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
