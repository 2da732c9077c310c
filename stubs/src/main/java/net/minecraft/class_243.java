// Stand-in for Minecraft 1.16.1's Vec3d (class_243), so the mod compiles and runs outside the game.
package net.minecraft;

/** An immutable double x, y, z. */
public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0.0D, 0.0D, 0.0D);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /** The corner of the block (not its centre). */
    public static class_243 method_24954(class_2382 vec) {
        return new class_243(vec.method_10263(), vec.method_10264(), vec.method_10260());
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
    }

    @Override
    public double method_10216() {
        return this.field_1352;
    }

    @Override
    public double method_10214() {
        return this.field_1351;
    }

    @Override
    public double method_10215() {
        return this.field_1350;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_243)) {
            return false;
        }
        class_243 other = (class_243) o;
        return Double.compare(other.field_1352, this.field_1352) == 0 && Double.compare(other.field_1351, this.field_1351) == 0 && Double.compare(other.field_1350, this.field_1350) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(this.field_1352);
        int hash = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.field_1351);
        hash = 31 * hash + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.field_1350);
        return 31 * hash + (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        return "(" + this.field_1352 + ", " + this.field_1351 + ", " + this.field_1350 + ")";
    }
}
