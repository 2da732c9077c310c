/*
 * Records block placements and breaks as timeline entries in the current personal replay tracker.
 * Both hooks run at the head of the vanilla methods. They do nothing when no tracker is active or
 * when world.method_8608() is true. A placement stores world, position, block state and a data
 * byte from BlockUpdateTimeLine, while a break stores only world and position.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public class BlockMixin {

    @Inject(method = "onPlaced", at = @At("HEAD"))
    public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack, CallbackInfo ci) {

        // A missing tracker maps to false, so passing this check means the later get() finds a
        // tracker.
        if (!PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) || world.method_8608())
            return;

        // A null update type does not skip the entry; the placement is still recorded with a data
        // value of 0.
        BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.PLACE, state, pos, placer);

        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(world.method_8597()))
                        .setPosition(pos)
                        .setBlock(state)
                        .setDataValue(updateType == null ? 0 : updateType.getByte(BlockUpdateTimeLine.EventType.PLACE, state))
                        .build());


    }

    @Inject(method = "onBreak", at = @At("HEAD"))
    public void onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player, CallbackInfo ci) {

        if (!PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) || world.method_8608())
            return;

        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getBuilder()
                .setWorld(WorldTypes.fromDimension(world.method_8597()))
                .setPosition(pos)
                .build());

    }
}
