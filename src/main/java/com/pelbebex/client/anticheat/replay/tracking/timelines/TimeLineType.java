/*
 * Maps each kind of recorded timeline to the single factory that builds it, reads it from bytes
 * and undoes it. PersonalPlayerTracker.uploadTimeLineBatch writes a constant's ordinal as the type
 * byte before each timeline's bytes. On the reading side, that byte picks the constant whose
 * factory parses the bytes after it. The factory's getInvertedTypes and defaultExecute then decide
 * how a replay moving back in time restores what the timeline changed.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines;

import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.DragonHealthTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityDamageTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile.ItemEntityTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.Identifier;

/**
 * The ordinal is the type byte written before each timeline in replay data, so constants are only
 * ever appended.
 */
public enum TimeLineType {
    BLOCK_BREAK(BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE),
    BLOCK_UPDATE(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE),
    BLOCK_REMOVE(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE),
    DRAGON_HEALTH(DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE),
    ENTITY_ADD(EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE),
    ENTITY_REMOVE(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE),
    /**
     * ENTITY_MOVE, ENTITY_MOVE_POS and ENTITY_MOVE_LOOK are the three kinds
     * PersonalPlayerTracker.recordPlayer chooses between: a full move when both position and look
     * changed, or when the world changed; position only; or look only.
     */
    ENTITY_MOVE(EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE),
    ENTITY_MOVE_POS(EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE),
    ENTITY_MOVE_LOOK(EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE),
    ENTITY_DAMAGE(EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE),
    ITEM_ENTITY(ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE);

    /**
     * Each constant holds the static INSTANCE of its timeline class's nested factory, so all
     * timelines of one type share one factory object.
     */
    private final TimeLineFactorySingleton<?> factory;

    TimeLineType(TimeLineFactorySingleton<?> factory) {
        this.factory = factory;
    }

    /**
     * Typed loosely so a replay can hand any timeline's identifier back to its factory.
     */
    @SuppressWarnings("unchecked")
    public TimeLineFactorySingleton<Identifier> getFactory() {
        // The cast is unchecked. A factory's defaultExecute must be given an identifier from a
        // timeline of this same type; otherwise the cast inside the factory's typed method fails
        // with a ClassCastException.
        return (TimeLineFactorySingleton<Identifier>) this.factory;
    }
}
