// Stand-in for Minecraft 1.16.1's CommandOutput (class_2165), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.UUID;

/** Where command feedback goes. */
public interface class_2165 {
    void method_9203(class_2561 message, UUID sender);
}
