// Stand-in for Minecraft 1.16.1's ServerPlayNetworkHandler (class_3244), so the mod compiles and runs outside the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** A server player's side of the connection. */
public class class_3244 {
    private final MinecraftServer server;
    private final class_2535 connection;
    private final class_3222 player;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
        // The game also makes this handler the connection's packet listener; this stub does not.
        player.field_13987 = this;
    }

    public void method_14364(class_2596<?> packet) {
        this.connection.method_10743(packet);
    }
}
