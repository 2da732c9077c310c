// Stand-in for Minecraft 1.16.1's IntProperty (class_2758), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Range;

import java.util.Collection;

/** The whole numbers from min to max inclusive. */
public class class_2758 extends class_2769<Integer> {
    private final Collection<Integer> values;

    protected class_2758(String name, int min, int max) {
        super(name);
        this.values = ContiguousSet.create(Range.closed(min, max), DiscreteDomain.integers());
    }

    @Override
    Collection<Integer> values() {
        return this.values;
    }
}
