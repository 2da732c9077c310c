// Stand-in for Minecraft 1.16.1's PlayerSkinProvider (class_1071), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

/**
 * Loads players' skins from their profile textures. The stand-in's sign-in service gives no
 * textures, so, as in the game for a profile without any, the callback is never called.
 */
public class class_1071 {
    class_1071() {
    }

    public void method_4652(GameProfile profile, class_1072 callback, boolean requireSecure) {
    }

    public interface class_1072 {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, class_2960 id, MinecraftProfileTexture texture);
    }
}
