// Stand-in for Minecraft 1.16.1's LoginHelloC2SPacket (class_2915), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Starts the login with the player's profile. */
public class class_2915 implements class_2596<class_2547> {
    private final GameProfile profile;

    public class_2915(GameProfile profile) {
        this.profile = profile;
    }
}
