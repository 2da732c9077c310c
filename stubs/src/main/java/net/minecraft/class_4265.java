// Stand-in for Minecraft 1.16.1's ElementListWidget (class_4265), so the mod compiles and runs outside the game.
package net.minecraft;

/** An entry list whose entries hold widgets of their own, which get the clicks and keys. */
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {
    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        private class_364 focused;

        @Override
        public class_364 method_25399() {
            return this.focused;
        }

        @Override
        public void method_25395(class_364 focused) {
            this.focused = focused;
        }
    }
}
