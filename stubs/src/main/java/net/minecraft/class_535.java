// Stand-in for Minecraft 1.16.1's SpectatorMenuCommandGroup (class_535), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;

/** A page of spectator menu entries with its prompt. */
public interface class_535 {
    List<class_537> method_2780();

    class_2561 method_2781();
}
