// Stand-in for Minecraft 1.16.1's ServerNetworkIo (class_3242), so the mod compiles and runs outside the game.
package net.minecraft;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.minecraft.server.MinecraftServer;

/** A server's listening side. Nothing listens here; the local address only names the server. */
public class class_3242 {
    private final MinecraftServer server;
    private SocketAddress localAddress;

    public class_3242(MinecraftServer server) {
        this.server = server;
    }

    /** The in-process address clients of this server connect to. */
    public SocketAddress method_14353() {
        if (this.localAddress == null) {
            // Unlike the game, nothing is bound here; the address only names the server.
            this.localAddress = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        }
        return this.localAddress;
    }
}
