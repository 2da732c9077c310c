// Stand-in for Minecraft 1.16.1's Window (class_1041), so the mod compiles and runs outside the game.
package net.minecraft;

/** The game window: an 854x480 framebuffer at GUI scale 2, so screens are 427x240. */
public final class class_1041 {
    static final int FRAMEBUFFER_WIDTH = 854;
    static final int FRAMEBUFFER_HEIGHT = 480;
    static final int SCALE_FACTOR = 2;
    private static final long HANDLE = 1L;

    class_1041() {
    }

    /** The handle that identifies the window to the input functions (getHandle). */
    public long method_4490() {
        return HANDLE;
    }

    /** getScaleFactor */
    public double method_4495() {
        return SCALE_FACTOR;
    }

    /** getFramebufferHeight */
    public int method_4506() {
        return FRAMEBUFFER_HEIGHT;
    }

    public int method_4486() {
        return FRAMEBUFFER_WIDTH / SCALE_FACTOR;
    }

    public int method_4502() {
        return FRAMEBUFFER_HEIGHT / SCALE_FACTOR;
    }
}
