// Stand-in for Minecraft 1.16.1's InGameHud (class_329), so the mod compiles and runs outside the game.
package net.minecraft;

/** The in-game overlay: the chat and the title shown over the world. */
public class class_329 extends class_332 {
    private final class_338 chatHud = new class_338();
    private class_2561 title;
    private class_2561 subtitle;

    class_329() {
    }

    public class_338 method_1743() {
        return this.chatHud;
    }

    /** Clears the title and the chat. */
    public void method_1747() {
        this.title = null;
        this.subtitle = null;
        this.chatHud.clear();
    }

    /**
     * Sets the subtitle if given, else the title if given; with neither and no times given, both
     * are cleared. Times alone only say how long titles show.
     */
    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int remainTicks, int fadeOutTicks) {
        // Times are not kept here, so a title never fades or times out as it does in the game.
        if (subtitle != null) {
            this.subtitle = subtitle;
        } else if (title != null) {
            this.title = title;
        } else if (fadeInTicks < 0 && remainTicks < 0 && fadeOutTicks < 0) {
            this.title = null;
            this.subtitle = null;
        }
    }
}
