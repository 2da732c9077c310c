// Stand-in for Minecraft 1.16.1's ServerStatHandler (class_3442), so the mod compiles and runs outside the game.
package net.minecraft;

import java.io.File;

import net.minecraft.server.MinecraftServer;

/** A server player's statistics, saved to a file in the world's stats folder. */
public class class_3442 extends class_3469 {
    private final MinecraftServer server;
    private final File file;

    public class_3442(MinecraftServer server, File file) {
        this.server = server;
        // Unlike the game, which reads existing statistics from the file here, this stub never
        // reads it.
        this.file = file;
    }
}
