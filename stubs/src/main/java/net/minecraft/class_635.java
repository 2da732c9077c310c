// Stand-in for Minecraft 1.16.1's ClientLoginNetworkHandler (class_635), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.Consumer;

/** The client's side of the login to a server. No packets arrive here, so it only waits. */
public class class_635 implements class_2547 {
    public class_635(class_2535 connection, class_310 client, class_437 parentScreen, Consumer<class_2561> statusConsumer) {
    }
}
