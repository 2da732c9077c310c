// Stand-in for Minecraft 1.16.1's Advancement (class_161), so the mod compiles and runs outside the game.
package net.minecraft;

/** An advancement: its id and, unless hidden from the screens, how it is shown. */
public class class_161 {
    private final class_2960 id;
    private final class_185 display;

    public class_161(class_2960 id, class_185 display) {
        this.id = id;
        this.display = display;
    }

    /** Null for an advancement that is never shown (recipes, say). */
    public class_185 method_686() {
        return this.display;
    }

    public class_2960 method_688() {
        return this.id;
    }
}
