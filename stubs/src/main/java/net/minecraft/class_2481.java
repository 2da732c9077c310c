// Stand-in for Minecraft 1.16.1's ByteTag (class_2481), so the mod compiles and runs outside the game.
package net.minecraft;

/** A byte NBT value (type 1); booleans are stored as 1 or 0. */
public class class_2481 implements class_2520 {
    final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    @Override
    public byte method_10711() {
        return 1;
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
        return o instanceof class_2481 && ((class_2481) o).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "b";
    }
}
