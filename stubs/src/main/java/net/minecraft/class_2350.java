// Stand-in for Minecraft 1.16.1's Direction (class_2350), so the mod compiles and runs outside the game.
package net.minecraft;

/** The six directions with the game's horizontal ids (south 0, west 1, north 2, east 3) and offsets. */
public enum class_2350 {
    field_11033(-1, 0, -1, 0),
    field_11036(-1, 0, 1, 0),
    field_11043(2, 0, 0, -1),
    field_11035(0, 0, 0, 1),
    field_11039(1, -1, 0, 0),
    field_11034(3, 1, 0, 0);

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    private final int idHorizontal;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(int idHorizontal, int offsetX, int offsetY, int offsetZ) {
        this.idHorizontal = idHorizontal;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    /** The horizontal direction for an id, taken modulo 4. */
    public static class_2350 method_10139(int id) {
        return HORIZONTAL[Math.abs(id % HORIZONTAL.length)];
    }

    /** The horizontal id, -1 for up and down. */
    public int method_10161() {
        return this.idHorizontal;
    }
}
