package com.pelbebex.client.anticheat.replay.tracking.timelines.types;

import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.class_2338;

/**
 * A timeline at one block position, kept packed as a long, in one of the WorldTypes worlds.
 */
public abstract class PositionITimeLine<I extends Identifier> extends TimeLine<I> {
    private final WorldTypes world;
    /**
     * Packed with class_2338.method_10063 by the builders and unpacked with method_10092 in
     * getBlockPos.
     */
    private final long position;

    protected PositionITimeLine(TimeLineType type, WorldTypes world, long position) {
        super(type);
        this.world = world;
        this.position = position;
    }

    public WorldTypes getWorld() {
        return this.world;
    }

    public class_2338 getBlockPos() {
        return class_2338.method_10092(this.position);
    }

    /**
     * The world ordinal byte, then the packed position; subclasses append their own fields after
     * these.
     */
    @Override
    public ByteBuffer toBytes() {
        // Exactly 9 bytes and filled, so a subclass that rewinds it gets all 9 back to copy.
        return ByteBuffer.allocate(Byte.BYTES + Long.BYTES).put((byte) this.world.ordinal()).putLong(this.position);
    }
}
