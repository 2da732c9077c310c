// Stand-in for Minecraft 1.16.1's EndPortalFrameBlock (class_2333), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_2333 extends class_2248 {
    public static final class_2746 field_10958 = class_2746.method_11825("eye");

    /** Without an eye by default. */
    public class_2333(class_4970.class_2251 settings) {
        super(settings);
        this.setDefaultState(this.method_9564().method_11657(field_10958, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Lacks the game's facing property.
        builder.method_11667(field_10958);
    }
}
