// Stand-in for Mixin's LocalCapture: whether an @Inject handler also receives the target method's locals.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Mixin also has PRINT and the other CAPTURE_ modes.
 */
public enum LocalCapture {
    NO_CAPTURE,
    /** Capture them, and fail loudly when they do not match the handler's parameters. */
    CAPTURE_FAILHARD
}
