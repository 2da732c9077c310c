// Stand-in for Minecraft 1.16.1's ClientConnection (class_2535), so the mod compiles and runs outside the game.
package net.minecraft;

import java.net.SocketAddress;

/**
 * One end of a connection, with its packet listener. There is no network here: the connection
 * counts as open, and packets sent on it reach nobody.
 */
public class class_2535 {
    private final SocketAddress address;
    private class_2547 packetListener;

    private class_2535(SocketAddress address) {
        this.address = address;
    }

    /** The client end of a connection to the in-process server at the address. */
    public static class_2535 method_10769(SocketAddress address) {
        return new class_2535(address);
    }

    public void method_10763(class_2547 listener) {
        this.packetListener = listener;
    }

    public void method_10743(class_2596<?> packet) {
    }

    public boolean method_10772() {
        return true;
    }
}
