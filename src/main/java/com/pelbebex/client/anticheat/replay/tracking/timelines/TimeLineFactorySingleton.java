package com.pelbebex.client.anticheat.replay.tracking.timelines;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The single factory of one timeline type: builds it, reads it back from bytes and tells how a
 * replay moving back in time undoes it.
 */
public interface TimeLineFactorySingleton<I extends Identifier> {
    /**
     * Types whose last timeline with the same identifier gives the state to go back to. An empty
     * array means the timeline is not undone but rebuilt by replaying from the start.
     */
    TimeLineType[] getInvertedTypes();

    /**
     * Each call returns a new builder, so builders are never shared between timelines.
     */
    TimeLineBuilder getBuilder();

    /**
     * Reads exactly the bytes the timeline's toBytes wrote, in the same order.
     */
    TimeLine<I> getFromBytes(ByteBuffer buffer);

    /**
     * Restores the state from before the replay when no earlier timeline of the inverted types
     * exists for the identifier.
     */
    void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, I param);
}
