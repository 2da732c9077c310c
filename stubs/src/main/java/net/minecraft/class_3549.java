// Stand-in for Minecraft 1.16.1's WeightedPicker (class_3549), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.Random;

/** Picks entries at random in proportion to their weights. */
public class class_3549 {
    public static int method_15445(List<? extends class_3550> pool) {
        long sum = 0L;
        for (class_3550 entry : pool) {
            sum += entry.weight;
        }
        if (sum > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Sum of weights must be <= 2147483647");
        }
        return (int) sum;
    }

    public static <T extends class_3550> T method_15446(Random random, List<T> pool) {
        int totalWeight = method_15445(pool);
        if (totalWeight <= 0) {
            throw new IllegalArgumentException("Total weight must be positive");
        }
        int index = random.nextInt(totalWeight);
        for (T entry : pool) {
            index -= entry.weight;
            if (index < 0) {
                return entry;
            }
        }
        return null;
    }

    public static class class_3550 {
        final int weight;

        public class_3550(int weight) {
            this.weight = weight;
        }
    }
}
