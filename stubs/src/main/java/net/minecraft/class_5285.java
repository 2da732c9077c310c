// Stand-in for Minecraft 1.16.1's GeneratorOptions (class_5285), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.OptionalLong;
import java.util.Random;

/** The seed, the structure and bonus chest switches, and the dimensions of a new world. Immutable. */
public class class_5285 {
    private final long seed;
    private final boolean generateStructures;
    private final boolean bonusChest;
    private final class_2370<class_5363> options;

    public class_5285(long seed, boolean generateStructures, boolean bonusChest, class_2370<class_5363> options) {
        this.seed = seed;
        this.generateStructures = generateStructures;
        this.bonusChest = bonusChest;
        this.options = options;
    }

    /** A random seed, structures on, no bonus chest, and the overworld, nether and end. */
    public static class_5285 method_28009() {
        long seed = new Random().nextLong();
        class_2370<class_5363> options = new class_2370<>(class_2378.field_25490);
        options.method_10272(class_5363.field_25412, new class_5363(class_2874.OVERWORLD, new class_2794(seed)));
        options.method_10272(class_5363.field_25413, new class_5363(class_2874.THE_NETHER, new class_2794(seed)));
        options.method_10272(class_5363.field_25414, new class_5363(class_2874.THE_END, new class_2794(seed)));
        return new class_5285(seed, true, false, options);
    }

    /** These options for a world made with the hardcore switch and, when given, the seed its generators are reseeded with. */
    public class_5285 method_28024(boolean hardcore, OptionalLong seed) {
        // hardcore is ignored here; in the game it also turns the bonus chest off.
        if (!seed.isPresent() || seed.getAsLong() == this.seed) {
            return this;
        }
        class_2370<class_5363> options = new class_2370<>(class_2378.field_25490);
        this.options.method_29722().forEach(entry -> options.method_10272(entry.getKey(), new class_5363(entry.getValue().method_29570(), entry.getValue().method_29571().method_27997(seed.getAsLong()))));
        return new class_5285(seed.getAsLong(), this.generateStructures, this.bonusChest, options);
    }

    public long method_28028() {
        return this.seed;
    }

    public boolean method_28029() {
        return this.generateStructures;
    }

    public boolean method_28030() {
        return this.bonusChest;
    }

    public class_5285 method_28037() {
        return new class_5285(this.seed, !this.generateStructures, this.bonusChest, this.options);
    }

    public class_5285 method_28038() {
        return new class_5285(this.seed, this.generateStructures, !this.bonusChest, this.options);
    }

    public class_2370<class_5363> method_28609() {
        return this.options;
    }

    /** These options with other dimensions. */
    public class_5285 method_29573(class_2370<class_5363> options) {
        return new class_5285(this.seed, this.generateStructures, this.bonusChest, options);
    }

    /** The level.dat "WorldGenSettings" compound. */
    class_2487 toTag() {
        class_2487 tag = new class_2487();
        tag.method_10544("seed", this.seed);
        tag.method_10556("generate_features", this.generateStructures);
        tag.method_10556("bonus_chest", this.bonusChest);
        class_2487 dimensions = new class_2487();
        this.options.method_29722().forEach(entry -> {
            class_2487 dimension = new class_2487();
            dimension.method_10582("type", "minecraft:" + entry.getValue().method_29570());
            dimensions.method_10566(entry.getKey().method_29177().toString(), dimension);
        });
        tag.method_10566("dimensions", dimensions);
        return tag;
    }
}
