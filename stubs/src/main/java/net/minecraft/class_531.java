// Stand-in for Minecraft 1.16.1's SpectatorMenu (class_531), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Collections;
import java.util.List;

/**
 * The spectator menu: the group of entries shown. It opens on the root group, which in the
 * stand-in has no entries (the game lists players and teams there).
 */
public class class_531 {
    private class_535 field_3258 = new class_535() {
        @Override
        public List<class_537> method_2780() {
            return Collections.emptyList();
        }

        @Override
        public class_2561 method_2781() {
            return new class_2588("spectatorMenu.root.prompt");
        }
    };

    /**
     * Drops the callback, which the game's menu keeps for when it closes.
     */
    public class_531(class_536 closeCallback) {
    }

    public void method_2778(class_535 group) {
        this.field_3258 = group;
    }
}
