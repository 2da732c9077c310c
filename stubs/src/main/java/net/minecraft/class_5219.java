// Stand-in for Minecraft 1.16.1's SaveProperties (class_5219), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Set;

/** The properties a save holds for the whole world (its level.dat). */
public interface class_5219 {
    String method_150();

    /** Records a server brand that ran the world; {@code modded} marks the world as modded. */
    void method_24285(String brand, boolean modded);

    Set<String> method_27432();

    class_5285 method_28057();

    /** The overworld's properties (the other worlds share them here). */
    class_5268 method_27859();

    class_1928 method_146();

    /** The level.dat "Data" compound for these properties. */
    class_2487 method_163(class_5318 registryTracker, class_2487 playerTag);
}
