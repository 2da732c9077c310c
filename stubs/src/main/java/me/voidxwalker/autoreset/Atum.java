// Stand-in for the Atum mod: automatic world resetting.
package me.voidxwalker.autoreset;

public final class Atum {
    private static boolean running = false;
    private static boolean resetScheduled = false;

    private Atum() {
    }

    /** Asks for a new world to be created at the next opportunity; resetting runs from then on. */
    public static void scheduleReset() {
        resetScheduled = true;
        running = true;
    }

    /** Stops resetting, dropping a reset that was asked for. */
    public static void stopRunning() {
        running = false;
        resetScheduled = false;
    }
}
