// Stand-in for Minecraft 1.16.1's ThreadExecutor (class_1255), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Runs tasks on its owner thread: a task from the owner thread runs at once, one from another
 * thread waits in a queue until the owner's loop calls {@link #method_16075}.
 */
public abstract class class_1255<R extends Runnable> implements Executor {
    private final String name;
    private final Thread ownerThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    protected class_1255(String name) {
        this.name = name;
    }

    /** The thread tasks run on: by default the one that made this executor. */
    public Thread method_3777() {
        return this.ownerThread;
    }

    public boolean method_18854() {
        return Thread.currentThread() == this.method_3777();
    }

    @Override
    public void execute(Runnable task) {
        if (this.method_18854()) {
            task.run();
        } else {
            this.tasks.add(task);
        }
    }

    /** Runs the task on the owner thread and waits until it has run. */
    public void method_19537(Runnable task) {
        if (this.method_18854()) {
            task.run();
        } else {
            CompletableFuture.runAsync(task, this).join();
        }
    }

    /** Drops the queued tasks. */
    public void method_18855() {
        this.tasks.clear();
    }

    /** Runs the queued tasks; called by the owner thread's loop. */
    public void method_16075() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }

    @Override
    public String toString() {
        return this.name;
    }
}
