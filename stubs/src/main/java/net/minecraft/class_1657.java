// Stand-in for Minecraft 1.16.1's PlayerEntity (class_1657), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661(this);
    public int field_7520;

    /**
     * The profile is dropped; the game keeps it.
     */
    public class_1657(class_1937 world, class_2338 pos, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.method_5808(pos.method_10263() + 0.5D, pos.method_10264() + 1, pos.method_10260() + 0.5D, 0.0F, 0.0F);
    }

    /** Only a server player has a game mode to change. */
    public void method_7336(class_1934 gameMode) {
    }
}
