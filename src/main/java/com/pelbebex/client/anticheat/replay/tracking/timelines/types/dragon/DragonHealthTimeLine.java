/*
 * Records the dragon's health as a whole number and, in a replay, sets it on the dragons found in
 * the End. toBytes writes the single int and getFromBytes reads it back. All health timelines
 * share one identifier, and the factory inverts only its own type. So seeking back restores the
 * last health recorded before the seek point, or full health when no hit was recorded before it.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.EmptyIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_1510;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * The ender dragon's health after a hit, whole points rounded up; replaying it sets the health of
 * the dragons alive in the End.
 */
public class DragonHealthTimeLine extends TimeLine<EmptyIdentifier> {
    /**
     * There is one dragon state, so every health timeline shares this identifier; identifiers
     * compare by reference.
     */
    private static final EmptyIdentifier IDENTIFIER = new EmptyIdentifier();
    /**
     * Used only by defaultExecute, when no earlier health timeline exists.
     */
    private static final float FULL_HEALTH = 200.0F;

    private final int health;

    protected DragonHealthTimeLine(int health) {
        super(TimeLineType.DRAGON_HEALTH);
        this.health = health;
    }

    @Override
    public EmptyIdentifier getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        // The int is widened to float here, so a recorded 150 sets the health to 150.0.
        setDragonHealth(server, this.health);
    }

    private static void setDragonHealth(MinecraftServer server, float health) {
        class_3218 end = WorldTypes.END.toWorld(server);
        // If WorldTypes.END yields no world on this server, the timeline changes nothing.
        if (end == null) return;
        // Every dragon that method_18776 returns gets the same value; with none loaded, the loop
        // does nothing.
        for (class_1510 dragon : end.method_18776()) dragon.method_6033(health);
    }

    @Override
    public ByteBuffer toBytes() {
        // Four bytes with no world or position, matched by the single getInt in getFromBytes.
        return ByteBuffer.allocate(Integer.BYTES).putInt(this.health);
    }

    public static class DragonHealthTimeLineFactory implements TimeLineFactorySingleton<EmptyIdentifier> {
        public static final DragonHealthTimeLineFactory INSTANCE = new DragonHealthTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.DRAGON_HEALTH};
        }

        @Override
        public DragonHealthTimeLineBuilder getBuilder() {
            return new DragonHealthTimeLineBuilder();
        }

        @Override
        public DragonHealthTimeLine getFromBytes(ByteBuffer buffer) {
            return new DragonHealthTimeLine(buffer.getInt());
        }

        /**
         * Before its first recorded hit the dragon is unhurt.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, EmptyIdentifier param) {
            setDragonHealth(server, FULL_HEALTH);
        }
    }

    public static class DragonHealthTimeLineBuilder implements TimeLineBuilder {
        private int health;

        /**
         * If setHealth is never called, the health stays 0 and that value is what gets recorded.
         */
        public DragonHealthTimeLineBuilder setHealth(int health) {
            this.health = health;
            return this;
        }

        @Override
        public DragonHealthTimeLine build() {
            return new DragonHealthTimeLine(this.health);
        }
    }
}
