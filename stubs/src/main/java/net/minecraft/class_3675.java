// Stand-in for Minecraft 1.16.1's InputUtil (class_3675), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys by GLFW key code. Whether a key is down comes from the keys pressed on the client's
 * keyboard ({@link class_309#method_1466}).
 */
public class class_3675 {
    private static final Map<Integer, class_306> KEYS = new ConcurrentHashMap<>();
    public static final class_3675.class_306 field_16237 = new class_306(-1, "key.keyboard.unknown");

    /** The key with this GLFW key code (fromKeyCode); the scan code is not needed. */
    public static class_306 method_15985(int keyCode, int scanCode) {
        // Code -1 gives the unknown key here; the game makes a key from the scan code instead.
        return keyCode == -1 ? field_16237 : KEYS.computeIfAbsent(keyCode, code -> new class_306(code, "key.keyboard." + name(code)));
    }

    /** Whether the key with this GLFW key code is down (isKeyPressed). */
    public static boolean method_15987(long window, int keyCode) {
        // The window is ignored here; the game asks GLFW about that window.
        return class_310.method_1551().field_1774.isKeyPressed(keyCode);
    }

    /** The key's name as the game's translation keys spell it, such as left.control or f7. */
    private static String name(int code) {
        if (code > 32 && code <= 96) {
            return String.valueOf((char) Character.toLowerCase(code));
        }
        if (code >= 290 && code <= 314) {
            return "f" + (code - 289);
        }
        switch (code) {
            case 32: return "space";
            case 256: return "escape";
            case 257: return "enter";
            case 258: return "tab";
            case 259: return "backspace";
            case 260: return "insert";
            case 261: return "delete";
            case 262: return "right";
            case 263: return "left";
            case 264: return "down";
            case 265: return "up";
            case 340: return "left.shift";
            case 341: return "left.control";
            case 342: return "left.alt";
            case 344: return "right.shift";
            case 345: return "right.control";
            case 346: return "right.alt";
            default: return "unknown";
        }
    }

    /** A key: its GLFW key code and translation key. */
    public static final class class_306 {
        private final int code;
        private final String translationKey;

        private class_306(int code, String translationKey) {
            this.code = code;
            this.translationKey = translationKey;
        }

        /** A printable key shows as its character, as GLFW names it; any other by its translation. */
        public class_2561 method_27445() {
            return this.code > 32 && this.code <= 96
                    ? new class_2585(String.valueOf((char) Character.toLowerCase(this.code)))
                    : new class_2588(this.translationKey);
        }
    }
}
