// Stand-in for Minecraft 1.16.1's Registry (class_2378), so the mod compiles and runs outside the game.
package net.minecraft;

/** Entries by id. The registries here start empty; whatever registers into them is found again. */
public abstract class class_2378<T> {
    public static final class_5321<class_2378<class_5363>> field_25490 = class_5321.method_29180(new class_2960("dimension"));
    public static final class_2348<class_2248> field_11146 = new class_2348<>("air", class_5321.method_29180(new class_2960("block")));
    public static final class_2348<class_1792> field_11142 = new class_2348<>("air", class_5321.method_29180(new class_2960("item")));
    public static final class_2348<class_1299<?>> field_11145 = new class_2348<>("pig", class_5321.method_29180(new class_2960("entity_type")));
    public static final class_2378<class_5342> field_25299 = new class_2370<>(class_5321.method_29180(new class_2960("loot_condition_type")));

    final class_5321<? extends class_2378<T>> registryKey;

    protected class_2378(class_5321<? extends class_2378<T>> registryKey) {
        this.registryKey = registryKey;
    }

    /** The id the entry is registered under, or null. */
    public abstract class_2960 method_10221(T entry);

    /** The entry registered under the id, or null. */
    public abstract T method_10223(class_2960 id);

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return ((class_2370<V>) registry).method_10272(class_5321.method_29179(registry.registryKey, id), entry);
    }

    @Override
    public String toString() {
        return "Registry[" + this.registryKey + "]";
    }
}
