// Stand-in for Mixin's CallbackInfo: handed to an @Inject handler; a cancellable one can end the target method early.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    /**
     * Nothing here reads this flag; Mixin's class exposes it through isCancelled().
     */
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!this.cancellable) throw new IllegalStateException("The callback for " + this.name + " is not cancellable");
        this.cancelled = true;
    }
}
