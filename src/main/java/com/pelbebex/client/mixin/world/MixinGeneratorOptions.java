/*
 * Gives generator options three more seeds beside the overworld seed (nether, end and RNG) through
 * SeedSeparateHelper. The setters store a value, and the getters fall back to the overworld seed
 * while a seed is unset. writeSeeds and readSeeds move the seeds that are set to and from an NBT
 * compound. Building options with a new dimension registry returns a new object, so the seeds are
 * copied onto it.
 */
package com.pelbebex.client.mixin.world;

import com.pelbebex.client.world.SeedSeparateHelper;

import net.minecraft.class_2370;
import net.minecraft.class_2487;
import net.minecraft.class_2514;
import net.minecraft.class_5285;
import net.minecraft.class_5363;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5285.class)
public abstract class MixinGeneratorOptions implements SeedSeparateHelper {

    /**
     * This is the options' own overworld seed, used as the fallback for every seed that is unset.
     */
    @Shadow public abstract long method_28028();

    /**
     * Null until set, which reads as the overworld seed. Those set are saved beside seed in
     * level.dat's generation settings (MixinLevelProperties) and read back from there.
     */
    @Unique private Long netherSeed, theEndSeed, rngSeed;

    /**
     * The dimension registry is swapped in after the seeds are set (WorldCreator.startServer), and
     * that builds new options; the seeds are carried over to them.
     */
    @Inject(method = "method_29573", at = @At("RETURN"))
    private void onWithDimensions(class_2370<class_5363> dimensions, CallbackInfoReturnable<class_5285> cir) {
        // The cast holds because this mixin makes the options class implement the helper.
        SeedSeparateHelper options = (SeedSeparateHelper) cir.getReturnValue();
        // The copy goes through the getters, so an unset seed arrives on the new options as an
        // explicit value. With netherSeed null and overworld seed 42, the new options get
        // netherSeed 42, and their writeSeeds then writes all three keys.
        options.ss$setNetherSeed(this.ss$getNetherSeed());
        options.ss$setTheEndSeed(this.ss$getTheEndSeed());
        options.ss$setRNGSeed(this.ss$getRNGSeed());
    }

    @Override
    public void ss$setNetherSeed(long seed) {
        this.netherSeed = seed;
    }

    @Override
    public void ss$setTheEndSeed(long seed) {
        this.theEndSeed = seed;
    }

    @Override
    public void ss$setRNGSeed(long seed) {
        this.rngSeed = seed;
    }

    @Override
    public long ss$getNetherSeed() {
        // The boxed Long lets null mean unset. A stored value equal to the overworld seed still
        // counts as set.
        return netherSeed != null ? netherSeed : method_28028();
    }

    @Override
    public long ss$getTheEndSeed() {
        return theEndSeed != null ? theEndSeed : method_28028();
    }

    @Override
    public long ss$getRNGSeed() {
        return rngSeed != null ? rngSeed : method_28028();
    }

    @Override
    public void ss$writeSeeds(class_2487 settings) {
        // Only seeds that are set are written, so options never given extra seeds leave the
        // compound as it was.
        if (netherSeed != null) settings.method_10544("nether_seed", netherSeed);
        if (theEndSeed != null) settings.method_10544("the_end_seed", theEndSeed);
        if (rngSeed != null) settings.method_10544("rng_seed", rngSeed);
    }

    @Override
    public void ss$readSeeds(class_2487 settings) {
        // The tag type is checked first, so a missing key or a tag of another type leaves the
        // field unchanged instead of overwriting it.
        if (settings.method_10580("nether_seed") instanceof class_2514) netherSeed = settings.method_10537("nether_seed");
        if (settings.method_10580("the_end_seed") instanceof class_2514) theEndSeed = settings.method_10537("the_end_seed");
        if (settings.method_10580("rng_seed") instanceof class_2514) rngSeed = settings.method_10537("rng_seed");
    }
}
