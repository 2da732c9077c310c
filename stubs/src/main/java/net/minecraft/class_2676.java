// Stand-in for Minecraft 1.16.1's LightUpdateS2CPacket (class_2676), so the mod compiles and runs outside the game.
package net.minecraft;

/** Sends a chunk's light to a client. */
public class class_2676 implements class_2596<class_2547> {
    private final class_1923 pos;
    private final class_3568 lightingProvider;
    private final boolean notEdge;

    public class_2676(class_1923 pos, class_3568 lightingProvider, boolean notEdge) {
        this.pos = pos;
        this.lightingProvider = lightingProvider;
        this.notEdge = notEdge;
    }
}
