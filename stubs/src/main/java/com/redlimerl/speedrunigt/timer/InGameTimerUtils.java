// Stand-in for SpeedRunIGT's InGameTimerUtils: formats timer values.
package com.redlimerl.speedrunigt.timer;

public final class InGameTimerUtils {
    private InGameTimerUtils() {
    }

    /** Milliseconds as {@code mm:ss.SSS}, or {@code H:mm:ss.SSS} from an hour on. */
    public static String timeToStringFormat(long time) {
        long hours = time / 3600000, minutes = time / 60000 % 60, seconds = time / 1000 % 60, millis = time % 1000;
        return hours > 0 ? String.format("%d:%02d:%02d.%03d", hours, minutes, seconds, millis) : String.format("%02d:%02d.%03d", minutes, seconds, millis);
    }
}
