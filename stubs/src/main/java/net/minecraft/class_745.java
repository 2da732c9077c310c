// Stand-in for Minecraft 1.16.1's OtherClientPlayerEntity (class_745), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Another player as this client sees it; its position comes from whoever places it. */
public class class_745 extends class_1657 {
    public class_745(class_638 world, GameProfile profile) {
        // Starts at the origin; the game's starts at the world's spawn.
        super(world, new class_2338(0, 0, 0), profile);
    }
}
