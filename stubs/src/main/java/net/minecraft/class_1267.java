// Stand-in for Minecraft 1.16.1's Difficulty (class_1267), so the mod compiles and runs outside the game.
package net.minecraft;

/** Easy and hard, with the game's ids. */
public enum class_1267 {
    field_5805(1, "easy"),
    field_5807(3, "hard");

    final int id;
    private final String name;

    class_1267(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
