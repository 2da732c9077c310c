/*
 * Records item entities as they appear near the local player into the personal replay tracker,
 * once per entity. The hook runs at the end of every tick. It passes only on the tick where the
 * shadowed counter field_7204 equals 1, and only if a tracker is active, the world's field_9236
 * flag is clear, field_5988 is false, and the local player exists within distance 6.0 by
 * method_19771. The entry stores world, position as a Vector3f, velocity, pitch, yaw, entity id
 * and the stack's item.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile.ItemEntityTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.utils.ClientUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends class_1297 {

    @Shadow private int field_7204;

    @Shadow public abstract class_1799 method_6983();

    /**
     * The constructor only satisfies class_1297 so the mixin can extend it and reach inherited
     * fields; it does no work of its own.
     */
    public ItemEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void onItemEntitySpawn(CallbackInfo ci) {

        class_746 player = class_310.method_1551().field_1724;

        // Only record freshly spawned items near the local player
        if (!PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false) || this.field_6002.field_9236 || this.field_7204 != 1 || this.field_5988 || player == null || !player.method_24515().method_19771(this.method_24515(), 6.0D))
            return;

        // The counter test limits recording to a single tick, so each qualifying entity gets at
        // most one entry even though the hook runs every tick.
        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE.getBuilder()
                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                .setVelocity(this.method_18798())
                .setPitch(this.field_5965)
                .setYaw(this.field_6031)
                .setEntityId(this.method_5628())
                .setItem(this.method_6983().method_7909())
                .build());

    }
}
