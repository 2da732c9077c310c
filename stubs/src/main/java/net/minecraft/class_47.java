// Stand-in for Minecraft 1.16.1's LootContext (class_47), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Random;

/** What a loot roll happens in: its world and random source. */
public class class_47 {
    private final Random random;
    private final class_3218 world;

    public class_47(Random random, class_3218 world) {
        this.random = random;
        this.world = world;
    }

    public class_3218 method_299() {
        return this.world;
    }

    public static class class_48 {
        private final class_3218 world;
        private Random random;

        public class_48(class_3218 world) {
            this.world = world;
        }

        public class_48 method_311(Random random) {
            this.random = random;
            return this;
        }

        /** A fresh random seeded with the seed (0 keeps the world's own). */
        public class_48 method_304(long seed) {
            if (seed != 0L) {
                this.random = new Random(seed);
            }
            return this;
        }
    }
}
