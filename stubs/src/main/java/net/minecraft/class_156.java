// Stand-in for Minecraft 1.16.1's Util (class_156), so the mod compiles and runs outside the game.
package net.minecraft;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class class_156 {
    private static final AtomicInteger WORKER_COUNT = new AtomicInteger(1);
    /**
     * Unbounded cached pool; the game uses a fork-join pool of one to seven workers.
     */
    private static final ExecutorService SERVER_WORKER_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Worker-Main-" + WORKER_COUNT.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });

    /** Milliseconds from a monotonic clock. */
    public static long method_658() {
        return System.nanoTime() / 1000000L;
    }

    /** The pool background work (resource loading and such) runs on. */
    public static Executor method_18349() {
        return SERVER_WORKER_EXECUTOR;
    }

    /** The system this runs on, from {@code os.name}. */
    public static class_158 method_668() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) {
            return class_158.field_1133;
        } else if (name.contains("mac")) {
            return class_158.field_1137;
        } else if (name.contains("solaris") || name.contains("sunos")) {
            return class_158.field_1134;
        } else if (name.contains("linux") || name.contains("unix")) {
            return class_158.field_1135;
        }
        return class_158.field_1136;
    }

    /** Linux, Solaris, Windows, macOS, unknown. */
    public enum class_158 {
        field_1135,
        field_1134,
        field_1133,
        field_1137,
        field_1136;

        /** Opening a link in the system's browser does nothing here. */
        public void method_670(String url) {
        }

        /** Opening a file or folder in the system's file manager does nothing here. */
        public void method_672(File file) {
        }
    }
}
