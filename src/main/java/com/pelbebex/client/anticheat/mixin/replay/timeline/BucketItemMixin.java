/*
 * Records bucket use in the personal replay tracker: filling becomes a block-removal entry and
 * emptying becomes a block-update entry. Each hook returns early when no tracker is active, when
 * world.method_8608() is true, or when BlockUpdateTimeLine.getUpdateType returns null for the
 * event.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1755.class)
public class BucketItemMixin {

    @Inject(method = "use", at = @At(value = "INVOKE", target = "Lnet/minecraft/advancement/criterion/FilledBucketCriterion;trigger(Lnet/minecraft/server/network/ServerPlayerEntity;Lnet/minecraft/item/ItemStack;)V", shift = At.Shift.AFTER))
    public void onFillBucket(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir, @Local(ordinal = 0) class_2338 blockPos) {

        if (!PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) || world.method_8608())
            return;

        // The check is made as an UPDATE to the default state of class_2246.field_10124, not to
        // the fluid that was taken.
        BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.UPDATE, class_2246.field_10124.method_9564(), blockPos, user);

        // Unlike BlockMixin, a null update type skips recording entirely.
        if (updateType == null)
            return;

        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                .setWorld(WorldTypes.fromDimension(world.method_8597()))
                .setPosition(blockPos)
                .build());

    }

    /**
     * Ordinal 1 ties the hook to the second emptying-sound call in placeFluid, so only the branch
     * containing that call is recorded.
     */
    @Inject(method = "placeFluid", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/BucketItem;playEmptyingSound(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/world/WorldAccess;Lnet/minecraft/util/math/BlockPos;)V", ordinal = 1, shift = At.Shift.AFTER))
    public void onPlaceBucket(class_1657 player, class_1937 world, class_2338 pos, class_3965 blockHitResult, CallbackInfoReturnable<Boolean> cir) {

        if (!PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) || world.method_8608())
            return;

        // The state is read after the fluid has been placed, so the entry stores the resulting
        // block rather than what was there before.
        class_2680 blockState = world.method_8320(pos);

        BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.PLACE, blockState, pos, player);

        if (updateType == null)
            return;

        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                .setWorld(WorldTypes.fromDimension(world.method_8597()))
                .setPosition(pos)
                .setBlock(blockState)
                .setDataValue(updateType.getByte(BlockUpdateTimeLine.EventType.PLACE, blockState))
                .build());

    }
}
