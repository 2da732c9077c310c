// Stand-in for Minecraft 1.16.1's GameMode (class_1934), so the mod compiles and runs outside the game.
package net.minecraft;

/** Survival, creative and spectator, with the game's ids. */
public enum class_1934 {
    field_9215(0, "survival"),
    field_9220(1, "creative"),
    field_9219(3, "spectator");

    final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
