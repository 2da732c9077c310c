// Stand-in for Minecraft 1.16.1's PathNodeNavigator (class_13), so the mod compiles and runs outside the game.
package net.minecraft;

/** Holds the node maker and range a navigation searches with; no path search is run here. */
public class class_13 {
    private final class_8 pathNodeMaker;
    private final int range;

    public class_13(class_8 pathNodeMaker, int range) {
        this.pathNodeMaker = pathNodeMaker;
        this.range = range;
    }
}
