/*
 * Records explosion block damage in the personal replay tracker just before the explosion applies
 * it to the world. It returns early when no tracker is active, when the world's field_9236 flag is
 * set, or when the explosion's field_9184 mode equals class_4179.field_18685. Each distinct
 * affected position whose current state fails method_26215 gets a removal entry, and the centre
 * position always gets one more.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1927.class)
public class ExplosionMixin {

    @Shadow @Final private class_1937 field_9187;
    @Shadow @Final private List<class_2338> field_9188;
    @Shadow @Final private class_1927.class_4179 field_9184;
    @Shadow @Final private double field_9192;
    @Shadow @Final private double field_9195;
    @Shadow @Final private double field_9189;

    @Inject(method = "affectWorld", at = @At("HEAD"))
    public void onEndExplosion(boolean particles, CallbackInfo ci) {

        // Running at HEAD means the affected blocks are still in place, so their states can be
        // tested before removal.
        if (!PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) || this.field_9187.field_9236 || this.field_9184 == class_1927.class_4179.field_18685)
            return;

        PersonalPlayerTracker tracker = PelbeBexClient.getCurrentReplayTracker().get();

        // Copying into a set removes duplicates. A position listed twice yields one entry, and
        // iteration order is that of the HashSet, not the original list.
        for (class_2338 affectedBlock : Sets.newHashSet(this.field_9188)) {
            class_2680 blockState = this.field_9187.method_8320(affectedBlock);

            // Positions whose state passes method_26215 are skipped, so only blocks still present
            // get an entry.
            if (!blockState.method_26215())
                tracker.addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_9187.method_8597()))
                        .setPosition(affectedBlock)
                        .build());
        }


        // Also record the block at the explosion's center
        tracker.addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                .setWorld(WorldTypes.fromDimension(this.field_9187.method_8597()))
                .setPosition(new class_2338(this.field_9195, this.field_9192, this.field_9189))
                .build());

    }

}
