// Stand-in for Minecraft 1.16.1's BedBlock (class_2244), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_2244 extends class_2383 {
    public static final class_2754<class_2742> field_9967 = class_2754.of("part", class_2742.class);

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
        this.setDefaultState(this.method_9564().method_11657(field_9967, class_2742.field_12557));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Lacks the game's occupied property.
        builder.method_11667(field_11177, field_9967);
    }
}
