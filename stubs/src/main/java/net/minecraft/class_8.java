// Stand-in for Minecraft 1.16.1's PathNodeMaker (class_8), so the mod compiles and runs outside the game.
package net.minecraft;

public abstract class class_8 {
    protected boolean canEnterOpenDoors;

    public void method_15(boolean canEnterOpenDoors) {
        this.canEnterOpenDoors = canEnterOpenDoors;
    }

    public abstract class_7 method_25(class_1922 world, int x, int y, int z);
}
