// Stand-in for Minecraft 1.16.1's StatHandler (class_3469), so the mod compiles and runs outside the game.
package net.minecraft;

/** A player's statistics. Nothing is played here, so no statistic has been counted. */
public class class_3469 {
    public <T> int method_15024(class_3448<T> type, T stat) {
        return 0;
    }
}
