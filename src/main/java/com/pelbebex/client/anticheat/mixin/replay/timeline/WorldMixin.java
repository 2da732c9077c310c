/*
 * Turns block changes made through setBlockState and removeBlock into block timelines for the
 * active replay tracker, skipping worlds whose field_9236 is true. onBlockStateUpdate classifies
 * each change with BlockUpdateTimeLine.getUpdateType and records either an update or, for a
 * class_4770 block replaced by a change classed as AIR, a removal. onRemoveBlock covers direct
 * removals, but only of class_2246.field_23152 and class_2244 blocks. Both handlers read the old
 * block with method_8320 before the change is applied.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2874;
import net.minecraft.class_4770;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class WorldMixin implements class_1936 {

    /**
     * Shadowed so the handlers can read this world's flag, dimension and current block state.
     */
    @Shadow @Final public boolean field_9236;

    @Shadow public abstract class_2874 method_8597();

    @Override
    @Shadow public abstract class_2680 method_8320(class_2338 pos);

    /**
     * Injected just before the chunk-level setBlockState call, so method_8320(pos) still returns
     * the block being replaced while state holds the incoming one.
     */
    @Inject(method = "setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;II)Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/chunk/WorldChunk;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;Z)Lnet/minecraft/block/BlockState;"))
    public void onBlockStateUpdate(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            if (field_9236) return;

            // The first entry of method_18456() is passed as the player argument, or null when
            // that list is empty. A null classification means the change is not recorded.
            BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(
                    BlockUpdateTimeLine.EventType.UPDATE, state, pos,
                    this.method_18456().isEmpty() ? null : this.method_18456().get(0)
            );

            if (updateType == null) return;

            PersonalPlayerTracker tracker = PelbeBexClient.getCurrentReplayTracker().get();
            // An AIR classification is recorded only when the block being replaced is a class_4770
            // instance; any other AIR change produces no timeline here.
            if (updateType == BlockUpdateTimeLine.UpdateEvent.AIR) {
                if (method_8320(pos).method_26204() instanceof class_4770) {
                    tracker.addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                            .setWorld(WorldTypes.fromDimension(method_8597()))
                            .setPosition(pos)
                            .build()
                    );
                }
            }
            else {
                // Every other classification records the new state, with the data value that
                // updateType.getByte derives for an UPDATE event.
                tracker.addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(method_8597()))
                        .setPosition(pos)
                        .setBlock(state)
                        .setDataValue(updateType.getByte(BlockUpdateTimeLine.EventType.UPDATE, state))
                        .build());
            }
        }
    }

    /**
     * Head injection, so method_8320 still sees the block about to be removed. Only
     * class_2246.field_23152 or class_2244 blocks produce a removal timeline, and the move flag
     * plays no part.
     */
    @Inject(method = "removeBlock", at = @At("HEAD"))
    public void onRemoveBlock(class_2338 pos, boolean move, CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            if (this.field_9236) return;

            class_2680 state = this.method_8320(pos);
            class_2248 block = state.method_26204();

            if (block == class_2246.field_23152 || block instanceof class_2244) {
                PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.method_8597()))
                        .setPosition(pos)
                        .build()
                );
            }
        }
    }
}
