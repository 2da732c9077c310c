// Stand-in for Minecraft 1.16.1's WorldGenerationProgressTracker (class_3953), so the mod compiles and runs outside the game.
package net.minecraft;

/** Passes spawn chunk progress on to its logger once started. */
public class class_3953 implements class_3949 {
    public final class_3951 field_17474;
    private volatile boolean running;

    public class_3953(int radius) {
        this.field_17474 = new class_3951(radius);
    }

    public void method_17675() {
        this.running = true;
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        if (this.running) {
            this.field_17474.method_17669(spawnPos);
        }
    }

    @Override
    public void method_17670(class_1923 pos, class_2806 status) {
        if (this.running) {
            this.field_17474.method_17670(pos, status);
        }
    }

    @Override
    public void method_17671() {
        this.running = false;
        this.field_17474.method_17671();
    }
}
