package com.pelbebex.client.world;

import net.minecraft.class_2487;

/**
 * Implemented on the generator options (class_5285) by MixinGeneratorOptions: the seeds of the
 * nether, the end and the fixed RNG, kept apart from the overworld seed. A seed never set reads
 * as the overworld seed, which is what vanilla uses for all of them.
 */
public interface SeedSeparateHelper {
    /**
     * The ss$ prefix keeps these apart from the generator options' own methods.
     */
    void ss$setNetherSeed(long seed);

    void ss$setTheEndSeed(long seed);

    void ss$setRNGSeed(long seed);

    long ss$getNetherSeed();

    long ss$getTheEndSeed();

    /**
     * WorldRNGState seeds every type's random from this value.
     */
    long ss$getRNGSeed();

    /** Writes the seeds that were set into the saved generation settings. */
    void ss$writeSeeds(class_2487 settings);

    /** Reads back the seeds the saved generation settings hold as numbers. */
    void ss$readSeeds(class_2487 settings);
}
