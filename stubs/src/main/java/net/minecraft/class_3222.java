// Stand-in for Minecraft 1.16.1's ServerPlayerEntity (class_3222), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** A player on the server: its server, game mode, connection handler, statistics and spawn point. */
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    public class_3244 field_13987;
    private final class_3442 field_13966;
    private class_5321<class_1937> field_23191 = class_1937.field_25179;
    private class_2338 field_23192;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, class_3225 interactionManager) {
        super(world, world.method_27911(), profile);
        interactionManager.player = this;
        this.field_13974 = interactionManager;
        this.field_13995 = server;
        this.field_13966 = new class_3442(server, new File("stats", profile.getId() + ".json"));
    }

    public class_3218 method_14220() {
        return (class_3218) this.field_6002;
    }

    public class_3442 method_14248() {
        return this.field_13966;
    }

    @Override
    public void method_7336(class_1934 gameMode) {
        // Only the field changes; the game also updates abilities and tells the client.
        this.field_13974.gameMode = gameMode;
    }

    /** Messages would go to the player's client; there is none here. */
    @Override
    public void method_9203(class_2561 message, UUID sender) {
    }
}
