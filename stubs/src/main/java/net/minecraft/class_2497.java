// Stand-in for Minecraft 1.16.1's IntTag (class_2497), so the mod compiles and runs outside the game.
package net.minecraft;

/** An int NBT value (type 3). */
public class class_2497 implements class_2520 {
    final int value;

    private class_2497(int value) {
        this.value = value;
    }

    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }

    @Override
    public byte method_10711() {
        return 3;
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
        return o instanceof class_2497 && ((class_2497) o).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
