// Stand-in for Minecraft 1.16.1's DoorBlock (class_2323), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2753 field_10938 = class_2383.field_11177;
    public static final class_2746 field_10945 = class_2746.method_11825("open");
    public static final class_2754<class_2750> field_10941 = class_2754.of("hinge", class_2750.class);
    public static final class_2754<class_2756> field_10946 = class_2754.of("half", class_2756.class);

    /** Closed, hinged on the left, lower half, facing north by default. */
    protected class_2323(class_4970.class_2251 settings) {
        super(settings);
        this.setDefaultState(this.method_9564().method_11657(field_10945, false).method_11657(field_10946, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Lacks the game's powered property.
        builder.method_11667(field_10946, field_10938, field_10945, field_10941);
    }
}
