// Stand-in for Minecraft 1.16.1's Biome (class_1959), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** A biome's category and the creatures that spawn in it by group. */
public class class_1959 {
    private final class_1961 category;
    private final Map<class_1311, List<class_1964>> spawns = new EnumMap<>(class_1311.class);

    /** The category may be null: the stand-in's worlds have no terrain that would place a real biome. */
    public class_1959(class_1961 category) {
        this.category = category;
    }

    public class_1961 method_8688() {
        return this.category;
    }

    public List<class_1964> method_8700(class_1311 group) {
        // Always empty in this stub, since nothing fills the map; the game's biomes list their
        // spawns.
        return Collections.unmodifiableList(this.spawns.getOrDefault(group, Collections.emptyList()));
    }

    public enum class_1961 {
        field_9358
    }

    /** A creature type that spawns in groups of min to max, with a weight among the group's entries. */
    public static class class_1964 extends class_3549.class_3550 {
        public final class_1299<?> field_9389;
        public final int field_9388;
        public final int field_9387;

        public class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
            super(weight);
            this.field_9389 = type;
            this.field_9388 = minGroupSize;
            this.field_9387 = maxGroupSize;
        }
    }
}
