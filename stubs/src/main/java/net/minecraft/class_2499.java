// Stand-in for Minecraft 1.16.1's ListTag (class_2499), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An NBT list (type 9) whose elements all share one type, set by the first one added. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();
    /** The element type id; 0 while the list has never held anything. */
    byte type;

    @Override
    public class_2520 get(int index) {
        return this.value.get(index);
    }

    @Override
    public int size() {
        return this.value.size();
    }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        this.check(tag);
        return this.value.set(index, tag);
    }

    @Override
    public void add(int index, class_2520 tag) {
        this.check(tag);
        this.value.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 removed = this.value.remove(index);
        if (this.value.isEmpty()) {
            this.type = 0;
        }
        return removed;
    }

    private void check(class_2520 tag) {
        if (tag.method_10711() != 0 && this.type == 0) {
            this.type = tag.method_10711();
        } else if (tag.method_10711() == 0 || tag.method_10711() != this.type) {
            throw new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", tag.method_10711(), this.type));
        }
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : this.value) {
            copy.add(tag.method_10707());
        }
        return copy;
    }

    @Override
    public String method_10714() {
        return this.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < this.value.size(); i++) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(this.value.get(i));
        }
        return builder.append(']').toString();
    }
}
