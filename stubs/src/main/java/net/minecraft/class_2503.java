// Stand-in for Minecraft 1.16.1's LongTag (class_2503), so the mod compiles and runs outside the game.
package net.minecraft;

/** A long NBT value (type 4). */
public class class_2503 implements class_2520 {
    final long value;

    private class_2503(long value) {
        this.value = value;
    }

    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    @Override
    public byte method_10711() {
        return 4;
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
        return o instanceof class_2503 && ((class_2503) o).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return this.value + "L";
    }
}
