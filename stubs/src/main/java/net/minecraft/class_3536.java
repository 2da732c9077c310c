// Stand-in for Minecraft 1.16.1's ProgressListener (class_3536), so the mod compiles and runs outside the game.
package net.minecraft;

/** Shows the progress of a long task. */
public interface class_3536 {
    /** Shows the title of the task. */
    void method_15412(class_2561 title);
}
