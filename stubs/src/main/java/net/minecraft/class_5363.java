// Stand-in for Minecraft 1.16.1's DimensionOptions (class_5363), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A dimension to create: its type and generator. */
public class class_5363 {
    /**
     * Empty body; the game's codec reads and writes the type and generator.
     */
    public static final MapCodec<class_5363> field_25411 = new MapCodec<class_5363>() {
    };
    public static final class_5321<class_5363> field_25412 = class_5321.method_29179(class_2378.field_25490, new class_2960("overworld"));
    public static final class_5321<class_5363> field_25413 = class_5321.method_29179(class_2378.field_25490, new class_2960("the_nether"));
    public static final class_5321<class_5363> field_25414 = class_5321.method_29179(class_2378.field_25490, new class_2960("the_end"));

    private final class_2874 dimensionType;
    private final class_2794 chunkGenerator;

    public class_5363(class_2874 dimensionType, class_2794 chunkGenerator) {
        this.dimensionType = dimensionType;
        this.chunkGenerator = chunkGenerator;
    }

    public class_2874 method_29570() {
        return this.dimensionType;
    }

    public class_2794 method_29571() {
        return this.chunkGenerator;
    }
}
