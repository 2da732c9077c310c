// Stand-in for Minecraft 1.16.1's Keyboard (class_309), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The keyboard: which keys are down, and the clipboard. A launcher presses keys and types as a
 * player would through the game's event handlers {@link #method_1466} and {@link #method_1457},
 * which pass the key or character on to the open screen.
 */
public class class_309 {
    private final class_310 client;
    private final Set<Integer> pressedKeys = ConcurrentHashMap.newKeySet();
    /**
     * Kept in memory; the game uses the system clipboard.
     */
    private String clipboard = "";
    private boolean repeatEvents;

    class_309(class_310 client) {
        this.client = client;
    }

    /**
     * A key event (onKey): {@code action} 1 presses the key, 0 releases it, 2 repeats it (passed
     * on only while repeat events are enabled). The open screen gets the key.
     */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        // The window handle is ignored; the game handles only its own window's events.
        if (action == 0) {
            this.pressedKeys.remove(key);
        } else {
            this.pressedKeys.add(key);
        }
        class_437 screen = this.client.field_1755;
        if (screen != null) {
            if (action == 1 || action == 2 && this.repeatEvents) {
                screen.method_25404(key, scancode, modifiers);
            } else if (action == 0) {
                screen.method_16803(key, scancode, modifiers);
            }
        }
    }

    /** A typed character (onChar), passed to the open screen. */
    public void method_1457(long window, int codePoint, int modifiers) {
        class_437 screen = this.client.field_1755;
        // Non-BMP code points are dropped; the game sends them on as surrogate pairs.
        if (screen != null && Character.isBmpCodePoint(codePoint)) {
            screen.method_25400((char) codePoint, modifiers);
        }
    }

    boolean isKeyPressed(int keyCode) {
        return this.pressedKeys.contains(keyCode);
    }

    public void method_1462(boolean repeatEvents) {
        this.repeatEvents = repeatEvents;
    }

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }

    /** getClipboard */
    public String method_1460() {
        return this.clipboard;
    }
}
