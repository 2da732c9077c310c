// Stand-in for Minecraft 1.16.1's EntityNavigation (class_1408), so the mod compiles and runs outside the game.
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 field_6684;
    protected class_8 field_6678;
    private final class_13 pathNodeNavigator;

    public class_1408(class_1308 entity, class_1937 world) {
        this.field_6684 = entity;
        // The game's range is the follow range (32 blocks for most mobs) times 16.
        this.pathNodeNavigator = this.method_6336(32 * 16);
    }

    protected abstract class_13 method_6336(int range);
}
