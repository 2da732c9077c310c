// Stand-in for Minecraft 1.16.1's RayTraceContext (class_3959), so the mod compiles and runs outside the game.
package net.minecraft;

/** A line to trace through the world and which shapes and fluids stop it. */
public class class_3959 {
    final class_243 start;
    final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entity = entity;
    }

    public enum class_3960 {
        field_17559
    }

    public enum class_242 {
        field_1347
    }
}
