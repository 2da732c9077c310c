// Stand-in for Minecraft 1.16.1's StructureStart (class_3449), so the mod compiles and runs outside the game.
package net.minecraft;

/** Where a structure begins: its chunk and bounding box. */
public class class_3449<C extends class_3037> {
    private final class_3195<C> feature;
    private final int chunkX;
    private final int chunkZ;
    private final class_3341 boundingBox;

    public class_3449(class_3195<C> feature, int chunkX, int chunkZ, class_3341 boundingBox) {
        this.feature = feature;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.boundingBox = boundingBox;
    }

    public int method_14967() {
        return this.chunkX;
    }

    public int method_14966() {
        return this.chunkZ;
    }

    public class_3341 method_14968() {
        return this.boundingBox;
    }

    /** Whether the start has pieces placed; the stand-in's starts hold no pieces. */
    public boolean method_16657() {
        return false;
    }
}
