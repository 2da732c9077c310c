// Stand-in for Minecraft 1.16.1's DirectionProperty (class_2753), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Collection;

public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, Collection<class_2350> values) {
        super(name, values);
    }
}
