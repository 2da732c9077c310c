// Stand-in for Minecraft 1.16.1's ServerWorldProperties (class_5268), so the mod compiles and runs outside the game.
package net.minecraft;

/** A server world's saved properties, weather timers included. */
public interface class_5268 extends class_5217 {
    String method_150();

    int method_190();

    void method_164(int rainTime);

    void method_173(int thunderTime);
}
