// Stand-in for Minecraft 1.16.1's LevelInfo (class_1940), so the mod compiles and runs outside the game.
package net.minecraft;

/** The choices a new world is created with. */
public final class class_1940 {
    private final String name;
    final class_1934 gameMode;
    final boolean hardcore;
    final class_1267 difficulty;
    final boolean allowCommands;
    final class_1928 gameRules;
    private final class_5359 dataPackSettings;

    public class_1940(String name, class_1934 gameMode, boolean hardcore, class_1267 difficulty, boolean allowCommands, class_1928 gameRules, class_5359 dataPackSettings) {
        this.name = name;
        this.gameMode = gameMode;
        this.hardcore = hardcore;
        this.difficulty = difficulty;
        this.allowCommands = allowCommands;
        this.gameRules = gameRules;
        this.dataPackSettings = dataPackSettings;
    }

    public String method_27339() {
        return this.name;
    }

    public class_5359 method_29558() {
        return this.dataPackSettings;
    }
}
