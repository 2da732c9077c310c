// Stand-in for Minecraft 1.16.1's HandshakeC2SPacket (class_2889), so the mod compiles and runs outside the game.
package net.minecraft;

/** The first packet a client sends: the address it used and the phase it wants next. */
public class class_2889 implements class_2596<class_2547> {
    private final String address;
    private final int port;
    private final class_2539 intendedState;

    /**
     * No protocol version is kept; the game's packet stores the current one.
     */
    public class_2889(String address, int port, class_2539 intendedState) {
        this.address = address;
        this.port = port;
        this.intendedState = intendedState;
    }
}
