// Stand-in for Minecraft 1.16.1's ChunkPos (class_1923), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

/** A chunk's x and z (block coordinates divided by 16). */
public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /** Packs x into the low and z into the high 32 bits. */
    public long method_8324() {
        return (long) this.field_9181 & 0xFFFFFFFFL | ((long) this.field_9180 & 0xFFFFFFFFL) << 32;
    }

    public int method_8326() {
        return this.field_9181 << 4;
    }

    public int method_8328() {
        return this.field_9180 << 4;
    }

    /** The block at the chunk's middle, at y 0. */
    public class_2338 method_8323() {
        return new class_2338(this.method_8326() + 8, 0, this.method_8328() + 8);
    }

    /** Every chunk within radius of the centre (a square), x varying fastest. */
    public static Stream<class_1923> method_19280(class_1923 center, int radius) {
        return IntStream.rangeClosed(center.field_9180 - radius, center.field_9180 + radius).boxed()
                .flatMap(z -> IntStream.rangeClosed(center.field_9181 - radius, center.field_9181 + radius).mapToObj(x -> new class_1923(x, z)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 && ((class_1923) o).field_9181 == this.field_9181 && ((class_1923) o).field_9180 == this.field_9180;
    }

    @Override
    public int hashCode() {
        int i = 1664525 * this.field_9181 + 1013904223;
        int j = 1664525 * (this.field_9180 ^ -559038737) + 1013904223;
        return i ^ j;
    }

    @Override
    public String toString() {
        return "[" + this.field_9181 + ", " + this.field_9180 + "]";
    }
}
