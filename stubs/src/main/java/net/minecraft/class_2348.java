// Stand-in for Minecraft 1.16.1's DefaultedRegistry (class_2348), so the mod compiles and runs outside the game.
package net.minecraft;

/** A registry that answers its default id, and the entry under it, for what it does not hold. */
public class class_2348<T> extends class_2370<T> {
    private final class_2960 defaultId;

    public class_2348(String defaultId, class_5321<? extends class_2378<T>> registryKey) {
        super(registryKey);
        this.defaultId = new class_2960(defaultId);
    }

    @Override
    public class_2960 method_10221(T entry) {
        class_2960 id = super.method_10221(entry);
        return id == null ? this.defaultId : id;
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = super.method_10223(id);
        return entry == null ? super.method_10223(this.defaultId) : entry;
    }
}
