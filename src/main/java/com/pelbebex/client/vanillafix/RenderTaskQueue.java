package com.pelbebex.client.vanillafix;

/**
 * Implemented by the game client (through its mixin) to queue a task for its render thread.
 */
public interface RenderTaskQueue {
    /**
     * Queues the task; it runs later on the render thread, not within this call.
     */
    void ranked$addRenderTask(Runnable runnable);
}
