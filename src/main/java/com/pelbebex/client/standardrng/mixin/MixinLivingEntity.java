/*
 * Routes two random sources of class_1309 through per-type streams of WorldRNGState taken from the
 * entity's server: the loot builder in dropLoot gets a stream chosen by the entity's class, and
 * the nextFloat call in applyFoodEffects is answered from the FOOD_RANDOM stream. Both fall back
 * to the unchanged value when method_5682() is null.
 */
package com.pelbebex.client.standardrng.mixin;

import com.pelbebex.client.standardrng.WorldRNGState;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1428;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1545;
import net.minecraft.class_1560;
import net.minecraft.class_1937;
import net.minecraft.class_3468;
import net.minecraft.class_47;
import net.minecraft.class_4760;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1309.class)
public abstract class MixinLivingEntity extends class_1297 {
    public MixinLivingEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @ModifyVariable(method = "dropLoot", at = @At("LOAD"))
    protected class_47.class_48 modifyBuilder(class_47.class_48 builder) {
        MinecraftServer server = method_5682();
        if (server == null) {
            return builder;
        }

        WorldRNGState rngState = WorldRNGState.fromServer(server);
        class_1309 livingEntity = (class_1309) (Object) this;

        // The player list must be non-empty because only the first player's stat is read; with no
        // players the later instanceof checks are tried instead.
        if (livingEntity instanceof class_1545 && !server.method_3760().method_14571().isEmpty()) {
            int killBlaze = server.method_3760().method_14571().get(0).method_14248().method_15024(class_3468.field_15403, class_1299.field_6099);

            // Bounds are exclusive: a count of 21 to 31 passes the fixed 1L to method_304, while
            // 20 or 32 takes the BLAZE stream.
            if (killBlaze > 20 && killBlaze < 32) {
                builder.method_304(1L);
            } else {
                builder.method_311(rngState.getRandom(WorldRNGState.Type.BLAZE));
            }
        } else if (livingEntity instanceof class_1560) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.ENDERMAN));
        } else if (livingEntity instanceof class_4760) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.HOGLIN));
        } else if (livingEntity instanceof class_1428) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.CHICKEN));
        } else if (livingEntity instanceof class_1472) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.SHEEP));
        } else if (livingEntity instanceof class_1430) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.COW));
        } else if (livingEntity instanceof class_1452) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.PIG));
        }

        return builder;
    }

    @Redirect(method = "applyFoodEffects", at = @At(value = "INVOKE", target = "Ljava/util/Random;nextFloat()F"))
    public float onFoodEffects(Random instance) {
        // The original draw is still made so the entity's own Random advances exactly as before,
        // keeping its later uses unchanged; its value is returned only when there is no server.
        float original = instance.nextFloat();
        MinecraftServer server = method_5682();
        if (server == null) {
            return original;
        }

        return WorldRNGState.fromServer(server).getRandom(WorldRNGState.Type.FOOD_RANDOM).nextFloat();
    }
}
