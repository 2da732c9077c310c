// Stand-in for Minecraft 1.16.1's BooleanProperty (class_2746), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

public class class_2746 extends class_2769<Boolean> {
    private static final Collection<Boolean> VALUES = ImmutableList.of(true, false);

    protected class_2746(String name) {
        super(name);
    }

    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }

    @Override
    Collection<Boolean> values() {
        return VALUES;
    }
}
