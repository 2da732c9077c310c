/*
 * Adds an orbiting cinematic camera that the replay system drives through the CinematicCamera
 * interface. Callers set distance, pitch, yaw and an active flag; the mode counts as on only while
 * the flag is set and the replay processor's shouldStopTick reports true. While on, the update
 * hook swaps the camera's entity for the focused replay player's target, places the view at that
 * target's interpolated eye point, moves the local player there, backs away by the interpolated
 * distance and cancels the rest of vanilla positioning. The fluid-state hook replaces the vanilla
 * result while the mode is on.
 */
package com.pelbebex.client.anticheat.mixin.replay.cinematic;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4184.class)
public abstract class MixinCamera implements CinematicCamera {

    /**
     * The previous distance is kept so the back-off can be blended by tickDelta. For example, a
     * change from 5 to 7 at tickDelta 0.5 gives a back-off of 6 rather than a jump.
     */
    @Unique private float prevCinematicDistance = 5;
    @Unique private float cinematicDistance = 5;


    @Unique private float cinematicPitch = 30;
    @Unique private float cinematicYaw = 30;

    @Unique private boolean cinematicActivate = false;

    @Shadow private class_1297 field_18711;
    @Shadow private boolean field_18719;
    @Shadow private float field_18722;
    @Shadow private float field_18721;

    @Shadow protected abstract void method_19324(double x, double y, double z);

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Shadow protected abstract void method_19327(double x, double y, double z);

    @Shadow public abstract float method_19329();

    @Shadow public abstract class_243 method_19326();

    @Override
    public void ranked$setCinematicDistance(float length) {
        // The old value must be copied before the overwrite, or the previous and current distances
        // would match and the blend would do nothing.
        prevCinematicDistance = cinematicDistance;
        cinematicDistance = length;
    }

    @Override
    public float ranked$getCinematicDistance() {
        return cinematicDistance;
    }

    @Override
    public void ranked$setCinematicPitchRotation(float pitch) {
        this.cinematicPitch = pitch;
    }

    @Override
    public float ranked$getCinematicPitchRotation() {
        return cinematicPitch;
    }

    @Override
    public void ranked$setCinematicYawRotation(float yaw) {
        this.cinematicYaw = yaw;
    }

    @Override
    public float ranked$getCinematicYawRotation() {
        return cinematicYaw;
    }

    @Override
    public void ranked$setCinematicActive(boolean activate) {
        this.cinematicActivate = activate;
    }

    @Override
    public boolean ranked$isCinematicActivated() {
        // A missing replay processor maps to false, so the mode stays off even if the flag was
        // left set.
        return this.cinematicActivate && PelbeBexClient.getReplayProcessor().map(ReplayProcessor::shouldStopTick).orElse(false);
    }

    @Inject(method = "update", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;setRotation(FF)V", ordinal = 0), cancellable = true)
    public void onRenderCamera(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        class_746 minecraftPlayer = class_310.method_1551().field_1724;

        if (this.ranked$isCinematicActivated() && minecraftPlayer != null) {
            // Third person is forced on first; every fallback path below sets it back to the
            // vanilla argument.
            this.field_18719 = true;
            if (PelbeBexClient.getReplayProcessor().isPresent()) {
                ReplayProcessor processor = PelbeBexClient.getReplayProcessor().get();

                Optional<ReplayEntityTracker<?>> replayEntity = processor.getFocusedTracker().map(tracker -> tracker.getEntityManager().getPlayerTracker());

                // With no focused tracker, or a player tracker that is not visible, the vanilla
                // entity and mode are restored and the method returns without cancelling, so
                // vanilla update runs as usual.
                if (!replayEntity.map(ReplayEntityTracker::isVisible).orElse(false)) {
                    this.field_18719 = thirdPerson;
                    this.field_18711 = focusedEntity;
                    return;
                }

                // Outside a class_638 world the stored entity is not replaced, so it keeps
                // whatever value it already held.
                if (area instanceof class_638) {
                    this.field_18711 = replayEntity.get().getTarget();
                }
            }

            // This guards the dereferences below when no target was found.
            if (this.field_18711 == null) {
                this.field_18719 = thirdPerson;
                this.field_18711 = focusedEntity;
                return;
            }

            // Orbit the focused entity: place the camera at its interpolated eye position, then pull it back by the cinematic distance
            this.method_19325(this.ranked$getCinematicYawRotation(), this.ranked$getCinematicPitchRotation());
            this.method_19327(class_3532.method_16436(tickDelta, this.field_18711.field_6014, this.field_18711.method_23317()), class_3532.method_16436(tickDelta, this.field_18711.field_6036, this.field_18711.method_23318()) + class_3532.method_16439(tickDelta, this.field_18722, this.field_18721), class_3532.method_16436(tickDelta, this.field_18711.field_5969, this.field_18711.method_23321()));
            // The local player is moved to the orbit centre before the camera is pulled back, so
            // the player entity sits at the point being circled.
            minecraftPlayer.method_5814(this.method_19326().field_1352, this.method_19326().field_1351, this.method_19326().field_1350);
            // A negative first argument moves the camera backwards along its new rotation; the
            // distance is blended between the previous and current values.
            this.method_19324(class_3532.method_16439(tickDelta, -this.prevCinematicDistance, -this.ranked$getCinematicDistance()), 0.0D, 0.0D);
            // Cancelling skips vanilla's own rotation and positioning, which would otherwise
            // overwrite the orbit.
            ci.cancel();
        } else {
            this.field_18719 = thirdPerson;
            this.field_18711 = focusedEntity;
        }
    }

    /**
     * While the mode is on, the method returns the fixed state from class_3612.field_15906 instead
     * of the one vanilla would compute for the camera's position.
     */
    @Inject(method = "getSubmergedFluidState", at = @At("HEAD"), cancellable = true)
    public void updateFluidState(CallbackInfoReturnable<class_3610> cir) {
        if (this.ranked$isCinematicActivated()) {
            cir.setReturnValue(class_3612.field_15906.method_15785());
        }
    }
}
