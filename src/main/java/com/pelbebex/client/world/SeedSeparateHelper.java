package com.pelbebex.client.world;

/**
 * Implemented on the generator options (class_5285) by MixinGeneratorOptions: the seeds of the
 * nether, the end and the fixed RNG, kept apart from the overworld seed. A seed never set reads
 * as the overworld seed, which is what vanilla uses for all of them.
 */
public interface SeedSeparateHelper {
    void ss$setNetherSeed(long seed);

    void ss$setTheEndSeed(long seed);

    void ss$setRNGSeed(long seed);

    long ss$getNetherSeed();

    long ss$getTheEndSeed();

    long ss$getRNGSeed();
}
