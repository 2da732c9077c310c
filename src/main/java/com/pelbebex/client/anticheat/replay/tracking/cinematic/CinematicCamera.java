package com.pelbebex.client.anticheat.replay.tracking.cinematic;

/**
 * Implemented by the camera mixin: while active during a replay, the camera orbits the focused
 * replay player at the set yaw, pitch and distance.
 */
public interface CinematicCamera {
    void ranked$setCinematicDistance(float length);

    float ranked$getCinematicDistance();

    void ranked$setCinematicPitchRotation(float pitch);

    float ranked$getCinematicPitchRotation();

    void ranked$setCinematicYawRotation(float yaw);

    float ranked$getCinematicYawRotation();

    /**
     * The distance, pitch and yaw set here only move the camera while this is active.
     */
    void ranked$setCinematicActive(boolean activate);

    boolean ranked$isCinematicActivated();
}
