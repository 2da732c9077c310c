// Stand-in for Minecraft 1.16.1's ChatHud (class_338), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The chat messages shown in game; like the game, it also writes each one to the log. */
public class class_338 extends class_332 {
    private static final Logger LOGGER = LogManager.getLogger();
    private final List<class_2561> messages = new ArrayList<>();

    class_338() {
    }

    public void method_1812(class_2561 message) {
        LOGGER.info("[CHAT] {}", message.getString().replace("\r", "\\r").replace("\n", "\\n"));
        // The game keeps at most 100 chat messages; this list is never trimmed.
        this.messages.add(0, message);
    }

    void clear() {
        this.messages.clear();
    }
}
