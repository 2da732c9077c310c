// Stand-in for Minecraft 1.16.1's SkullBlockEntity (class_2631), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;

/** Only the services player heads look their owners up with. */
public class class_2631 {
    private static class_3312 userCache;
    private static MinecraftSessionService sessionService;

    public static void method_11337(class_3312 value) {
        userCache = value;
    }

    public static void method_11336(MinecraftSessionService value) {
        sessionService = value;
    }
}
