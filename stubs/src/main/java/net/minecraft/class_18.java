// Stand-in for Minecraft 1.16.1's PersistentState (class_18), so the mod compiles and runs outside the game.
package net.minecraft;

/** Data a world keeps under a key between sessions; marked dirty when it changes. */
public abstract class class_18 {
    private final String key;
    private boolean dirty;

    public class_18(String key) {
        this.key = key;
    }

    /** Reads the state from its saved compound. */
    public abstract void method_77(class_2487 tag);

    /** Writes the state into the compound and returns it. */
    public abstract class_2487 method_75(class_2487 tag);

    public void method_80() {
        this.dirty = true;
    }

    public boolean method_79() {
        return this.dirty;
    }
}
