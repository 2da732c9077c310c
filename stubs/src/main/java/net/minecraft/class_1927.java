// Stand-in for Minecraft 1.16.1's Explosion (class_1927), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** An explosion's world, centre, power and kind, and the blocks it affects (none in blockless worlds). */
public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 entity;
    private final double field_9195;
    private final double field_9192;
    private final double field_9189;
    private final float power;
    private final boolean createFire;
    private final class_4179 field_9184;
    /**
     * Never filled here; the game fills it with blocks in reach.
     */
    private final List<class_2338> field_9188 = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean createFire, class_4179 destructionType) {
        this.field_9187 = world;
        this.entity = entity;
        this.field_9195 = x;
        this.field_9192 = y;
        this.field_9189 = z;
        this.power = power;
        this.createFire = createFire;
        this.field_9184 = destructionType;
    }

    /** Whether blocks are left alone. */
    public enum class_4179 {
        field_18685
    }
}
