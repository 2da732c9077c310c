package com.pelbebex.client.anticheat.replay.tracking.timelines.types;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.MinecraftServer;

/**
 * One recorded change. In a replay it is written as its type's ordinal followed by toBytes, and
 * read back by that type's factory.
 */
public abstract class TimeLine<I extends Identifier> {
    private final TimeLineType type;

    protected TimeLine(TimeLineType type) {
        this.type = type;
    }

    public TimeLineType getType() {
        return this.type;
    }

    /**
     * What this timeline changes; timelines of the factory's inverted types with an equal
     * identifier undo it.
     */
    public abstract I getIdentifier();

    /**
     * Applies the change to the replay world. Silenced runs (seeking) skip sounds, swings and
     * particles.
     */
    public abstract void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence);

    /**
     * The buffer is left positioned after the last byte written, so callers rewind it before
     * copying.
     */
    public abstract ByteBuffer toBytes();

    /**
     * True for timelines about the replayed player alone, the only ones a ghost replay runs.
     */
    public boolean isPlayerTimeLine() {
        // Subclasses about the replayed player override this to true.
        return false;
    }

    /**
     * A string is stored as its UTF-8 length (a short) followed by the bytes.
     */
    protected static byte[] stringBytes(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length must fit in a signed short (at most 32767 bytes) for getString to read it
        // back.
        return ByteBuffer.allocate(Short.BYTES + bytes.length).putShort((short) bytes.length).put(bytes).array();
    }

    protected static String getString(ByteBuffer buffer) {
        // Reads the length prefix, then exactly that many bytes, leaving the buffer after the
        // string.
        byte[] bytes = new byte[buffer.getShort()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
