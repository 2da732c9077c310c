// Stand-in for Minecraft 1.16.1's ToastManager (class_374), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the toasts added, in order, and draws each frame those still shown; a toast that answers
 * {@code field_2209} (hide) is dropped.
 */
public class class_374 {
    private final List<Entry> entries = new ArrayList<>();

    class_374() {
    }

    public synchronized void method_1999(class_368 toast) {
        this.entries.add(new Entry(toast));
    }

    /** Draws the shown toasts (draw). */
    synchronized void method_2003(class_4587 matrices) {
        long now = class_156.method_658();
        // Every toast draws at once here; the game shows at most five, queuing the rest.
        for (Iterator<Entry> it = this.entries.iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.startTime < 0) {
                entry.startTime = now;
            }
            if (entry.toast.method_1986(matrices, this, now - entry.startTime) == class_368.class_369.field_2209) {
                it.remove();
            }
        }
    }

    private static final class Entry {
        private final class_368 toast;
        private long startTime = -1;

        private Entry(class_368 toast) {
            this.toast = toast;
        }
    }
}
