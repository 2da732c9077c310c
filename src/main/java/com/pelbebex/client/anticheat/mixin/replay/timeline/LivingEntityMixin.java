/*
 * Feeds the active replay tracker with timelines for living entities near the client player.
 * onTravel runs after each travel call and acts at most once per tick value. It keeps nearPlayer
 * as the in-range state: entering range adds an EntityAdd timeline, staying in range hands off to
 * createMovementTimeline, and leaving range adds a non-death EntityRemove. onDeath and
 * onTakeDamage record death removals and damage, or a health value for one entity kind, without
 * using that state. Every hook does nothing unless the current tracker is present and active.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.DragonHealthTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityDamageTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.utils.ClientUtils;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 {

    @Shadow public abstract float method_6032();

    /**
     * Tick value of the last pass that got past the exclusion checks. Comparing against it makes
     * onTravel act at most once per tick even if travel runs several times in that tick.
     */
    @Unique
    public long lastTick = 0L;
    /**
     * Whether the previous pass found the entity within the tracker's range. A change from false
     * to true emits the add timeline and a change from true to false emits the remove timeline, so
     * each range crossing produces exactly one of them.
     */
    @Unique
    public boolean nearPlayer = false;

    /**
     * Position, yaw and pitch as last seen by createMovementTimeline, the only place they are
     * written. They are not refreshed on the add tick or while out of range, so the first movement
     * check after entering range compares against older values.
     */
    @Unique
    private class_243 previousPos = class_243.field_1353;
    @Unique private float previousYaw = 0.0F;
    @Unique private float previousPitch = 0.0F;

    public LivingEntityMixin(class_1299<?> type, class_1937 world) {super(type, world);}

    /**
     * Compares the current position and the values passed as yaw and pitch with the stored ones,
     * using exact equality, and returns null when nothing differs. Example: previous (0,64,0) yaw
     * 90; now (1,64,0) yaw 90 gives EntityMovePos, now (0,64,0) yaw 45 gives EntityMoveLook, now
     * (1,64,0) yaw 45 gives EntityMove.
     */
    @Unique
    private TimeLine<?> createMovementTimeline() {
        /*
         * There are three scenarios for this to work:
         * 1. Only position is changing (without any yaw or pitch) - uses EntityMovePos
         * 2. Only yaw and/or pitch is changing (without any position) - uses EntityMoveLook
         * 3. Position and yaw/pitch are changing - uses EntityMove
        */

        TimeLine<?> result = null;

        //Position check
        if (!method_19538().equals(previousPos)) {
            //Movement
            if (previousYaw != this.field_6031 || previousPitch != this.field_5965) {
                result = EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setYaw(field_6031)
                        .setPitch(field_5965)
                        .setEntityId(this.method_5628())
                        .build();
            } else {
                result = EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setEntityId(this.method_5628())
                        .build();
            }
        }
        else if (previousYaw != this.field_6031 || previousPitch != this.field_5965) {
            //Has not moved but changed pitch/yaw
            result = EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.fromDimension(field_6002.method_8597()))
                    .setYaw(field_6031)
                    .setPitch(field_5965)
                    .setEntityId(this.method_5628())
                    .build();
        }

        // Update values
        this.previousPos = new class_243(this.method_23317(), this.method_23318(), this.method_23321());
        // The snapshot is stored whether or not a timeline was built, so the next call measures
        // change since this call rather than since the last emitted timeline.
        this.previousYaw = this.field_6031;
        this.previousPitch = this.field_5965;

        return result;
    }

    /**
     * Injected at travel's return, so whatever movement travel applied is already in the position
     * read here.
     */
    @Inject(method = "travel", at = @At("RETURN"))
    public void onTravel(class_243 movementInput, CallbackInfo ci) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            // Needs the client player for the range test and a non-null method_8503() for the tick
            // value; if either is missing it aborts without touching lastTick.
            if (class_310.method_1551().field_1724 == null || this.field_6002.method_8503() == null) return;
            if (lastTick != this.field_6002.method_8503().method_3780()) {
                // Instances of class_1657, class_1510 and class_1508, and entities whose
                // method_5805() is false, leave before lastTick is written, so they never emit
                // add, move or remove timelines from here.
                if ((Object) this instanceof class_1657 || (Object) this instanceof class_1510 || (Object) this instanceof class_1508 || !method_5805()) return;
                lastTick = this.field_6002.method_8503().method_3780();
                //Optimisation, so that entities that are not within the tracker's range do not receive timelines for movement.
                if (class_310.method_1551().field_1724.method_24515().method_19771(this.method_24515(), PelbeBexClient.getCurrentReplayTracker().get().getRange())) {
                    // The first in-range pass, or the first after being out of range, emits an add
                    // timeline with the full position, rotation and the entity itself as data,
                    // instead of a movement timeline.
                    if (!nearPlayer) {
                        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                                .setYaw(this.field_6031)
                                .setPitch(this.field_5965)
                                .setEntityId(this.method_5628())
                                .setData((class_1309) (Object) this)
                                .build());
                    }
                    else {
                        // A null result means nothing changed since the last snapshot, so no
                        // timeline is added.
                        TimeLine<?> moveTimeline = createMovementTimeline();
                        if (moveTimeline != null) PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(moveTimeline);
                    }
                    nearPlayer = true;
                }
                else {
                    // Only the move out of range emits the remove; later out-of-range ticks just
                    // keep nearPlayer false. setDeath(false) marks it apart from the removal in
                    // onDeath.
                    if (nearPlayer) {
                        //Remove that entity for this player, will be added again when back in range.
                        PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                .setEntityId(this.method_5628())
                                .setDeath(false)
                                .build()
                        );
                    }
                    nearPlayer = false;
                }
            }
        }
    }

    /**
     * Injected right after the setPose call inside onDeath. Records a removal flagged as death
     * only when the entity is within the tracker's range of the client player, and neither reads
     * nor resets nearPlayer.
     */
    @Inject(method = "onDeath", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;setPose(Lnet/minecraft/entity/EntityPose;)V", shift = At.Shift.AFTER))
    public void onDeath(CallbackInfo ci) {
        if (PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().method_1576() == null || this.field_6002 == null || class_310.method_1551().method_1576() == null) return;
            if (class_310.method_1551().field_1724.method_24515().method_19771(this.method_24515(), PelbeBexClient.getCurrentReplayTracker().get().getRange())) {
                PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setEntityId(this.method_5628())
                        .setDeath(true)
                        .build()
                );
            }
        }
    }

    /**
     * Injected at the tail of damage, reading that method's first boolean local as blocked and its
     * class_1297 local as attacker. Blocked hits and amounts of zero or less record nothing.
     */
    @Inject(method = "damage", at = @At("TAIL"))
    public void onTakeDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir, @Local(ordinal = 0) boolean blocked, @Local class_1297 attacker) {
        if (!blocked && amount > 0.0f && PelbeBexClient.getCurrentReplayTracker().map(PersonalPlayerTracker::isActive).orElse(false)) {
            // Returns when the world's method_8608() is true or there is no client player.
            if (class_310.method_1551().field_1724 == null || this.field_6002.method_8608()) return;
            // Entities whose type is class_1299.field_6116 never get a damage timeline. class_1510
            // instances of that type record only a health timeline, holding method_6032() passed
            // through class_3532.method_15386, with no world or range check. Other entities of
            // that type record nothing.
            if (this.method_5864() == class_1299.field_6116) {
                if ((Object) this instanceof class_1510) {
                    //Timeline for the dragon's health
                    PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE.getBuilder()
                            .setHealth(class_3532.method_15386(this.method_6032()))
                            .build());
                }
                return;
            }
            //Optimisation, so that entities that are not within the tracker's range do not receive timelines for damage.
            if (class_310.method_1551().field_1724.method_24515().method_19771(this.method_24515(), PelbeBexClient.getCurrentReplayTracker().get().getRange())) {
                // Only entities within range get a damage timeline; it holds the damaged entity
                // and the attacker local as objects.
                PelbeBexClient.getCurrentReplayTracker().get().addTimeLine(
                        EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                .setEntity(this)
                                .setAttacker(attacker)
                                .build()
                );
            }
        }
    }
}
