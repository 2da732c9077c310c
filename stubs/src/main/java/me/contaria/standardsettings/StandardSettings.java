// Stand-in for the StandardSettings mod: resets the game options to a standard set for each new world.
package me.contaria.standardsettings;

public final class StandardSettings {
    public static final Config config = new Config();
    /** Set when a world was created but the join hook has still to run. */
    public static boolean onWorldJoinPending = false;
    /** Whether that pending join should press F3+Esc. */
    public static boolean autoF3EscPending = false;
    private static boolean cacheCreated = false;
    private static int resets = 0;
    private static String lastWorldFile = null;

    private StandardSettings() {
    }

    /** Remembers the options in use before a reset. */
    public static void createCache() {
        cacheCreated = true;
    }

    public static void reset() {
        // Only counts the resets; the mod itself applies its standard options.
        resets++;
    }

    /** Records the standard options used for this world in its folder. */
    public static void saveToWorldFile(String worldName) {
        lastWorldFile = worldName;
    }

    public static void onWorldJoin() {
        onWorldJoinPending = false;
        autoF3EscPending = false;
    }

    public static final class Config {
        /** Press F3+Esc (pause without the menu) when a world is joined. */
        public boolean autoF3Esc = false;
    }
}
