// Stand-in for Minecraft 1.16.1's Camera (class_4184), so the mod compiles and runs outside the game.
package net.minecraft;

/** Where the view is: a position, a rotation and the entity it follows. */
public class class_4184 {
    private class_1297 field_18711;
    private boolean field_18719;
    private float field_18721;
    private float field_18722;
    private class_243 pos = class_243.field_1353;
    private float pitch;
    private float yaw;

    /** Moves along the view: x forward, y up, z to the left. */
    protected void method_19324(double x, double y, double z) {
        double yawRad = Math.toRadians(this.yaw);
        double pitchRad = Math.toRadians(this.pitch);
        double sinYaw = Math.sin(yawRad);
        double cosYaw = Math.cos(yawRad);
        double sinPitch = Math.sin(pitchRad);
        double cosPitch = Math.cos(pitchRad);
        this.method_19327(
                this.pos.field_1352 - sinYaw * cosPitch * x - sinYaw * sinPitch * y + cosYaw * z,
                this.pos.field_1351 - sinPitch * x + cosPitch * y,
                this.pos.field_1350 + cosYaw * cosPitch * x + cosYaw * sinPitch * y + sinYaw * z);
    }

    /**
     * Only stores the angles; the game also updates the rotation it draws with.
     */
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    protected void method_19327(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public class_243 method_19326() {
        return this.pos;
    }

    public float method_19329() {
        return this.pitch;
    }
}
