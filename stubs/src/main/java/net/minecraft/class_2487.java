// Stand-in for Minecraft 1.16.1's CompoundTag (class_2487), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * An NBT compound (type 10): named values. Getters give 0, false, "" or an empty list or compound
 * when the key is missing or holds another type, as the game's do.
 */
public class class_2487 implements class_2520 {
    private static final Pattern SIMPLE_NAME = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * Keeps insertion order, so toString lists keys as they were put; the game's compound uses a
     * hash map.
     */
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    /** Stores the value under the key and returns what it replaced. */
    public class_2520 method_10566(String key, class_2520 tag) {
        return this.tags.put(key, tag);
    }

    public void method_10556(String key, boolean value) {
        this.tags.put(key, class_2481.method_23233((byte) (value ? 1 : 0)));
    }

    public void method_10569(String key, int value) {
        this.tags.put(key, class_2497.method_23247(value));
    }

    public void method_10544(String key, long value) {
        this.tags.put(key, class_2503.method_23251(value));
    }

    public void method_10582(String key, String value) {
        this.tags.put(key, class_2519.method_23256(value));
    }

    public class_2520 method_10580(String key) {
        return this.tags.get(key);
    }

    public boolean method_10545(String key) {
        return this.tags.containsKey(key);
    }

    private long number(String key) {
        class_2520 tag = this.tags.get(key);
        return tag instanceof class_2514 ? ((class_2514) tag).value : 0L;
    }

    public boolean method_10577(String key) {
        return (byte) this.number(key) != 0;
    }

    public long method_10537(String key) {
        return this.number(key);
    }

    public class_2487 method_10562(String key) {
        class_2520 tag = this.tags.get(key);
        return tag instanceof class_2487 ? (class_2487) tag : new class_2487();
    }

    /** The list under the key if its elements have the given type id (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        class_2520 tag = this.tags.get(key);
        if (tag instanceof class_2499 && (((class_2499) tag).isEmpty() || ((class_2499) tag).type == type)) {
            return (class_2499) tag;
        }
        return new class_2499();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        this.tags.forEach((key, tag) -> copy.tags.put(key, tag.method_10707()));
        return copy;
    }

    @Override
    public String method_10714() {
        return this.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 && this.tags.equals(((class_2487) o).tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, class_2520> entry : this.tags.entrySet()) {
            if (builder.length() != 1) {
                builder.append(',');
            }
            String key = entry.getKey();
            builder.append(SIMPLE_NAME.matcher(key).matches() ? key : class_2519.escape(key)).append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }
}
