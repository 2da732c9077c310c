// Stand-in for Minecraft 1.16.1's BlockBox (class_3341), so the mod compiles and runs outside the game.
package net.minecraft;

/** A box of whole blocks, both corners included. */
public class class_3341 {
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public int method_14660() {
        return this.maxX - this.minX + 1;
    }

    public int method_14664() {
        return this.maxZ - this.minZ + 1;
    }

    public class_2382 method_22874() {
        return new class_2338(this.minX + (this.maxX - this.minX + 1) / 2, this.minY + (this.maxY - this.minY + 1) / 2, this.minZ + (this.maxZ - this.minZ + 1) / 2);
    }

    @Override
    public String toString() {
        return "(" + this.minX + ", " + this.minY + ", " + this.minZ + "; " + this.maxX + ", " + this.maxY + ", " + this.maxZ + ")";
    }
}
