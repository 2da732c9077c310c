// Stand-in for Minecraft 1.16.1's GameRenderer (class_757), so the mod compiles and runs outside the game.
package net.minecraft;

/** Renders the world; the stand-in only holds the camera. */
public class class_757 {
    private final class_4184 camera = new class_4184();

    class_757() {
    }

    public class_4184 method_19418() {
        return this.camera;
    }
}
