// Stand-in for Minecraft 1.16.1's ClientChunkManager (class_631), so the mod compiles and runs outside the game.
package net.minecraft;

/** The chunks a client world received; with no server connection here, none arrive. */
public class class_631 extends class_2802 {
    private final class_638 world;

    /**
     * Ignores the load distance, by which the game sizes its chunk map.
     */
    public class_631(class_638 world, int loadDistance) {
        this.world = world;
    }

    public void method_2859(int x, int z) {
        this.chunks.remove(new class_1923(x, z).method_8324());
    }
}
