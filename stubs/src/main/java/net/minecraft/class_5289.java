// Stand-in for Minecraft 1.16.1's GameModeSelectionScreen (class_5289), so the mod compiles and runs outside the game.
package net.minecraft;

/** The F3+F4 game mode switcher. */
public class class_5289 extends class_437 {
    public class_5289() {
        super(class_2585.field_24366);
    }

    /**
     * The modes offered, each with its name, the command that switches to it and its icon. The
     * icons of the first three (grass block, iron sword, map) are not among the stand-in's items.
     */
    public enum class_5290 {
        field_24576(new class_2588("gameMode.creative"), "/gamemode creative", null),
        field_24577(new class_2588("gameMode.survival"), "/gamemode survival", null),
        field_24578(new class_2588("gameMode.adventure"), "/gamemode adventure", null),
        field_24579(new class_2588("gameMode.spectator"), "/gamemode spectator", new class_1799(class_1802.field_8449));

        public static final class_5290[] field_24580 = values();

        private final class_2561 text;
        private final String command;
        private final class_1799 icon;

        class_5290(class_2561 text, String command, class_1799 icon) {
            this.text = text;
            this.command = command;
            this.icon = icon;
        }
    }
}
