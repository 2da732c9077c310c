// Stand-in for Minecraft 1.16.1's RespawnAnchorBlock (class_4969), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_4969 extends class_2248 {
    /** 0 (the default) to 4. */
    public static final class_2758 field_23153 = new class_2758("charges", 0, 4);

    public class_4969(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_23153);
    }
}
