// Stand-in for Minecraft 1.16.1's AlwaysSelectedEntryListWidget (class_4280), so the mod compiles and runs outside the game.
package net.minecraft;

/** An entry list whose entries are chosen as a whole, one selected at a time. */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_350<E> {
    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    public abstract static class class_4281<E extends class_4281<E>> extends class_350.class_351<E> {
    }
}
