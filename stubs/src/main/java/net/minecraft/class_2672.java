// Stand-in for Minecraft 1.16.1's ChunkDataS2CPacket (class_2672), so the mod compiles and runs outside the game.
package net.minecraft;

/** Sends a chunk's sections (those in the mask) to a client. */
public class class_2672 implements class_2596<class_2547> {
    private final class_1923 pos;
    private final int includedSectionsMask;
    private final boolean ignoreOldData;

    public class_2672(class_2818 chunk, int includedSectionsMask, boolean ignoreOldData) {
        this.pos = chunk.method_12004();
        this.includedSectionsMask = includedSectionsMask;
        this.ignoreOldData = ignoreOldData;
    }
}
