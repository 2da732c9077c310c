// Stand-in for Minecraft 1.16.1's BlockPos (class_2338), so the mod compiles and runs outside the game.
package net.minecraft;

/** A block position; packs into a long as the game does (26 bits x, 26 bits z, 12 bits y). */
public class class_2338 extends class_2382 {
    private static final int SIZE_BITS_X = 26;
    private static final int SIZE_BITS_Z = SIZE_BITS_X;
    private static final int SIZE_BITS_Y = 64 - SIZE_BITS_X - SIZE_BITS_Z;
    private static final long BITS_X = (1L << SIZE_BITS_X) - 1L;
    private static final long BITS_Y = (1L << SIZE_BITS_Y) - 1L;
    private static final long BITS_Z = (1L << SIZE_BITS_Z) - 1L;
    private static final int BIT_SHIFT_Z = SIZE_BITS_Y;
    private static final int BIT_SHIFT_X = SIZE_BITS_Y + SIZE_BITS_Z;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(double x, double y, double z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public long method_10063() {
        return ((long) this.x & BITS_X) << BIT_SHIFT_X | ((long) this.y & BITS_Y) | ((long) this.z & BITS_Z) << BIT_SHIFT_Z;
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed << 64 - BIT_SHIFT_X - SIZE_BITS_X >> 64 - SIZE_BITS_X),
                (int) (packed << 64 - SIZE_BITS_Y >> 64 - SIZE_BITS_Y),
                (int) (packed << 64 - BIT_SHIFT_Z - SIZE_BITS_Z >> 64 - SIZE_BITS_Z));
    }

    public class_2338 method_10069(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 && !(this instanceof class_2339) ? this : new class_2338(this.x + x, this.y + y, this.z + z);
    }

    /** A position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339(double x, double y, double z) {
            super(x, y, z);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
