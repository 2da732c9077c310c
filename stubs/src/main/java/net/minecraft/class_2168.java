// Stand-in for Minecraft 1.16.1's ServerCommandSource (class_2168), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Who runs a command, where, with what permission level, and where feedback goes. */
public class class_2168 {
    private static final UUID NIL_UUID = new UUID(0L, 0L);

    private final class_2165 output;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_2561 displayName;
    private final MinecraftServer server;
    private final class_1297 entity;

    public class_2168(class_2165 output, class_243 position, class_3218 world, int level, String name, class_2561 displayName, MinecraftServer server, class_1297 entity) {
        this.output = output;
        this.position = position;
        this.world = world;
        this.level = level;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer method_9211() {
        return this.server;
    }

    /** Sends the message to the output; broadcasting to operators has no one to reach here. */
    public void method_9226(class_2561 message, boolean broadcastToOps) {
        // Unlike the game, this always sends, even when the output declines feedback or the source
        // is silent.
        this.output.method_9203(message, NIL_UUID);
    }

    /** Sends the error to the output in red. */
    public void method_9213(class_2561 message) {
        this.output.method_9203(message.method_27662().method_27692(class_124.field_1061), NIL_UUID);
    }
}
