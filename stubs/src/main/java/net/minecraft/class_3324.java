// Stand-in for Minecraft 1.16.1's PlayerManager (class_3324), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

/** The players on a server and whether they may use cheats. No client connects here, so it stays empty. */
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private boolean cheatsAllowed;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return this.players;
    }

    public int method_14574() {
        return this.players.size();
    }

    public void method_14607(boolean cheatsAllowed) {
        this.cheatsAllowed = cheatsAllowed;
    }
}
