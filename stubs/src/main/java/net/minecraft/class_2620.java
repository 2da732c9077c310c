// Stand-in for Minecraft 1.16.1's BlockBreakingProgressS2CPacket (class_2620), so the mod compiles and runs outside the game.
package net.minecraft;

/** Tells a client how far an entity has broken a block (-1 clears it). */
public class class_2620 implements class_2596<class_2547> {
    private final int entityId;
    private final class_2338 pos;
    private final int progress;

    public class_2620(int entityId, class_2338 pos, int progress) {
        this.entityId = entityId;
        this.pos = pos;
        this.progress = progress;
    }
}
