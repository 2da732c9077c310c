/*
 * Records the blocks placed by createPortal as block update timelines with data value 1 while the
 * replay tracker is active. Three wrappers sit around setBlockState calls inside createPortal:
 * every two-argument call, the first three-argument call site, and the second three-argument call
 * site. Each wrapper always forwards to the original call with unchanged arguments, so recording
 * does not alter placement. hasFired is reset at the head of each createPortal run and limits the
 * second three-argument site to one timeline per run.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import net.minecraft.class_1297;
import net.minecraft.class_1946;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1946.class)
public class PortalForcerMixin {

    /**
     * Per-instance flag shared by onStartCreatePortal and onPlacePortal. It must be cleared at the
     * start of each createPortal, or any later run would record no portal block at all.
     */
    @Unique
    private boolean hasFired = false;

    @Inject(method = "createPortal", at = @At("HEAD"))
    public void onStartCreatePortal(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        this.hasFired = false;
    }

    /**
     * Matches every two-argument setBlockState call in createPortal and records the state actually
     * being placed, once per call.
     */
    @WrapOperation(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;)Z"))
    public boolean onPlaceObsidian(class_3218 world, class_2338 blockPos, class_2680 blockState, Operation<Boolean> original) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(
                    BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                            .setPosition(blockPos)
                            .setBlock(blockState)
                            .setDataValue((byte) 1)
                            .build()
            );
        }

        return original.call(world, blockPos, blockState);
    }

    /**
     * ordinal = 0 selects the first three-argument setBlockState call site. Every execution of
     * that site passes through here and records its own timeline.
     */
    @WrapOperation(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z", ordinal = 0))
    public boolean onPlacePlatform(class_3218 world, class_2338 blockPos, class_2680 blockState, int flags, Operation<Boolean> original) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(
                    BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                            .setPosition(blockPos)
                            .setBlock(blockState)
                            .setDataValue((byte) 1)
                            .build()
            );
        }

        return original.call(world, blockPos, blockState, flags);
    }

    /**
     * ordinal = 1 selects the second three-argument call site. Only its first execution per run is
     * recorded, storing class_2246.field_10036's default state at that position instead of the
     * state being placed. Later executions are forwarded without recording.
     */
    @WrapOperation(method = "createPortal", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z", ordinal = 1))
    public boolean onPlacePortal(class_3218 world, class_2338 blockPos, class_2680 blockState, int flags, Operation<Boolean> original) {
        // The tracker check comes first, so hasFired stays false while tracking is inactive and a
        // run that starts tracking midway can still record once.
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) && !hasFired) {
            hasFired = true;
            PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(
                    BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                            .setPosition(blockPos)
                            .setBlock(class_2246.field_10036.method_9564())
                            .setDataValue((byte) 1)
                            .build()
            );
        }

        return original.call(world, blockPos, blockState, flags);
    }
}
