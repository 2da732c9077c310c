// Stand-in for Minecraft 1.16.1's ItemStack (class_1799), so the mod compiles and runs outside the game.
package net.minecraft;

/** An item, a count and an optional tag holding the stack's extra data. */
public final class class_1799 {
    private final class_1792 item;
    private final int count;
    private class_2487 tag;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return this.item;
    }

    public int method_7947() {
        return this.count;
    }

    public class_2487 method_7948() {
        if (this.tag == null) {
            this.tag = new class_2487();
        }
        return this.tag;
    }

    /** The compound under {@code key} in this stack's tag, added empty if missing. */
    public class_2487 method_7911(String key) {
        class_2487 tag = this.method_7948();
        if (!(tag.method_10580(key) instanceof class_2487)) {
            tag.method_10566(key, new class_2487());
        }
        return tag.method_10562(key);
    }

    /** Adds {@code {id, lvl}} for the enchantment to the tag's {@code Enchantments} list. */
    public void method_7978(class_1887 enchantment, int level) {
        class_2487 tag = this.method_7948();
        class_2499 enchantments = tag.method_10554("Enchantments", 10);
        tag.method_10566("Enchantments", enchantments);
        class_2487 entry = new class_2487();
        entry.method_10582("id", String.valueOf(enchantment.id));
        // lvl is stored as an int here; the game stores a short.
        entry.method_10569("lvl", level);
        enchantments.add(entry);
    }
}
