// Stand-in for Minecraft 1.16.1's Box (class_238), so the mod compiles and runs outside the game.
package net.minecraft;

/** An axis-aligned box; the constructors order each pair of corners into min and max. */
public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 pos1, class_2338 pos2) {
        this(pos1.method_10263(), pos1.method_10264(), pos1.method_10260(), pos2.method_10263(), pos2.method_10264(), pos2.method_10260());
    }

    /** Whether the point lies inside (the max faces excluded). */
    public boolean method_1006(class_243 pos) {
        return pos.field_1352 >= this.field_1323 && pos.field_1352 < this.field_1320
                && pos.field_1351 >= this.field_1322 && pos.field_1351 < this.field_1325
                && pos.field_1350 >= this.field_1321 && pos.field_1350 < this.field_1324;
    }

    @Override
    public String toString() {
        return "AABB[" + this.field_1323 + ", " + this.field_1322 + ", " + this.field_1321 + "] -> [" + this.field_1320 + ", " + this.field_1325 + ", " + this.field_1324 + "]";
    }
}
