/*
 * Records a block update timeline each time primeTnt runs while the replay tracker is active and
 * the world's method_8608() is false.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2530;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2530.class)
public class TNTBlockMixin {
    /**
     * Head injection, so the timeline is added before primeTnt does any of its own work. It stores
     * class_2246.field_10124's default state at the primed position with data value 1, not the
     * block currently there. The handler is static because primeTnt is.
     */
    @Inject(method = "primeTnt(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/entity/LivingEntity;)V", at = @At("HEAD"))
    private static void onPrimeTNT(class_1937 world, class_2338 pos, class_1309 igniter, CallbackInfo ci) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            if (world.method_8608()) return;
            PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.fromDimension(world.method_8597()))
                    .setPosition(pos)
                    .setBlock(class_2246.field_10124.method_9564())
                    .setDataValue((byte) 1)
                    .build());
        }
    }
}
