// Stand-in for Minecraft 1.16.1's Vec3i (class_2382), so the mod compiles and runs outside the game.
package net.minecraft;

/** An integer x, y, z; compared and hashed as the game does. */
public class class_2382 implements Comparable<class_2382> {
    int x;
    int y;
    int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2382(double x, double y, double z) {
        this(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public int method_10263() {
        return this.x;
    }

    public int method_10264() {
        return this.y;
    }

    public int method_10260() {
        return this.z;
    }

    /** Whether the squared distance between the two (block corners, not centres) is below distance squared. */
    public boolean method_19771(class_2382 vec, double distance) {
        double dx = this.x - vec.method_10263();
        double dy = this.y - vec.method_10264();
        double dz = this.z - vec.method_10260();
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    /** "x, y, z". */
    public String method_23854() {
        return this.x + ", " + this.y + ", " + this.z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof class_2382)) {
            return false;
        }
        class_2382 other = (class_2382) o;
        return this.x == other.method_10263() && this.y == other.method_10264() && this.z == other.method_10260();
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    /** By y, then z, then x. */
    @Override
    public int compareTo(class_2382 other) {
        if (this.y == other.method_10264()) {
            return this.z == other.method_10260() ? this.x - other.method_10263() : this.z - other.method_10260();
        }
        return this.y - other.method_10264();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }
}
