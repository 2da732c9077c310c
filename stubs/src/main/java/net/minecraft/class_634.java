// Stand-in for Minecraft 1.16.1's ClientPlayNetworkHandler (class_634), so the mod compiles and runs outside the game.
package net.minecraft;

/** The client's side of a play connection, holding the world it receives. */
public class class_634 {
    private class_638 world;

    public class_634(class_638 world) {
        this.world = world;
    }

    public class_638 method_2890() {
        return this.world;
    }

    public void method_2868() {
        this.world = null;
    }
}
