// Stand-in for Minecraft 1.16.1's Vector3f (class_1160), so the mod compiles and runs outside the game.
package net.minecraft;

public final class class_1160 {
    private final float x;
    private final float y;
    private final float z;

    public class_1160(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_4943() {
        return this.x;
    }

    public float method_4945() {
        return this.y;
    }

    public float method_4947() {
        return this.z;
    }
}
