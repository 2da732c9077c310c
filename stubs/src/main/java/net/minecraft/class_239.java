// Stand-in for Minecraft 1.16.1's HitResult (class_239), so the mod compiles and runs outside the game.
package net.minecraft;

/** Where a trace ended and what it hit. */
public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    public abstract class_240 method_17783();

    /** Nothing hit, or a block. */
    public enum class_240 {
        field_1333,
        /**
         * There is no entity kind here, unlike the game.
         */
        field_1332
    }
}
