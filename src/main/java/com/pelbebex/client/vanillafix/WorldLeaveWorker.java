package com.pelbebex.client.vanillafix;

/**
 * Implemented by the game client (through its mixin) to drop what it keeps of the world just left.
 */
public interface WorldLeaveWorker {
    /**
     * The ranked$ prefix keeps this apart from the client's own method names.
     */
    void ranked$resetWorldCache();
}
