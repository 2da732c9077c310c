// Stand-in for Minecraft 1.16.1's AbstractNumberTag (class_2514), so the mod compiles and runs outside the game.
package net.minecraft;

/** A whole-number NBT value: its type id and the suffix its SNBT text ends with. */
public abstract class class_2514 implements class_2520 {
    final long value;
    private final byte type;
    private final String suffix;

    class_2514(long value, int type, String suffix) {
        this.value = value;
        this.type = (byte) type;
        this.suffix = suffix;
    }

    @Override
    public byte method_10711() {
        return this.type;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String method_10714() {
        return this.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == this.getClass() && ((class_2514) o).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return this.value + this.suffix;
    }
}
