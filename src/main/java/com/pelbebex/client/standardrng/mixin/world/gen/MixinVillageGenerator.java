/*
 * Hooks into class_1959's feature-step generation right after each structure's stream forEach. For
 * structure field_24858 only, it registers a lava lake with WorldSpawnState that covers that
 * structure's bounding box. The captured loop locals supply the feature. The structure start for
 * the chunk at pos is looked up and accepted only when method_16657 is true and its start chunk is
 * this chunk. pos must also lie under 500 from the origin on both x and z, so each structure is
 * registered once, from its own start chunk.
 */
package com.pelbebex.client.standardrng.mixin.world.gen;

import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.standardrng.WorldSpawnState;

import java.util.Iterator;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2893;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_1959.class)
public class MixinVillageGenerator {

    /**
     * With CAPTURE_FAILHARD, the mixin fails at load if the locals after forEach do not match i,
     * featureIterator, feature, j, k, l and m in this order and type, instead of misreading them.
     */
    @Inject(method = "generateFeatureStep", at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;forEach(Ljava/util/function/Consumer;)V", shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onGenerate(class_2893.class_2895 step, class_5138 structureAccessor, class_2794 chunkGenerator, class_5281 serverWorldAccess, long populationSeed, class_2919 chunkRandom, class_2338 pos, CallbackInfo ci, int i, Iterator<?> featureIterator, class_3195<?> feature, int j, int k, int l, int m) {
        // The hook runs once per structure in the loop, and any other structure type returns at
        // once.
        if (feature != class_3195.field_24858) return;
        class_1923 chunkPos = new class_1923(pos);
        class_2791 chunk = serverWorldAccess.method_22342(chunkPos.field_9181, chunkPos.field_9180, class_2806.field_16423);
        // structureStart may be null, and the null check below skips such chunks.
        class_3449<?> structureStart = structureAccessor.method_26975(class_4076.method_18681(chunk.method_12004(), 0), feature, chunk);

        // Only villages starting in this chunk near spawn get a lava lake
        if (
                Math.abs(pos.method_10263()) < 500 &&
                Math.abs(pos.method_10260()) < 500 &&
                structureStart != null &&
                structureStart.method_16657() &&
                structureStart.method_14967() == chunkPos.field_9181 &&
                structureStart.method_14966() == chunkPos.field_9180) {

            // Integer division halves the box spans. A span of 64 gives a radius of 32, and a span
            // of 63 gives 31.
            int xRadius = structureStart.method_14968().method_14660() / 2;
            int zRadius = structureStart.method_14968().method_14664() / 2;
            class_2338 centerPos = new class_2338(structureStart.method_14968().method_22874());

            // The fifth and sixth slots receive 4 and false here, where the temple hook passes 3
            // and true.
            WorldSpawnState.fromWorld((class_3218) serverWorldAccess.method_8410()).addLavaLake(new LavaLakeInfo(
                    centerPos,
                    xRadius,
                    zRadius,
                    30,
                    4,
                    false
            ));
        }
    }
}
