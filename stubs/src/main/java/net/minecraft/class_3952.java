// Stand-in for Minecraft 1.16.1's QueueingWorldGenerationProgressListener (class_3952), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.concurrent.Executor;

/** Passes every call on to another listener through an executor (the client's render thread, say). */
public class class_3952 implements class_3949 {
    private final class_3949 progressListener;
    private final Executor executor;

    public class_3952(class_3949 progressListener, Executor executor) {
        this.progressListener = progressListener;
        this.executor = executor;
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.executor.execute(() -> this.progressListener.method_17669(spawnPos));
    }

    @Override
    public void method_17670(class_1923 pos, class_2806 status) {
        this.executor.execute(() -> this.progressListener.method_17670(pos, status));
    }

    @Override
    public void method_17671() {
        this.executor.execute(this.progressListener::method_17671);
    }
}
