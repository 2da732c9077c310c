/*
 * Classifies path nodes like its parent class_14, but can mark blocks whose PIGLIN_PATH is false
 * as BLOCK_ZOMBIEFIED_PIGLIN. method_25 decides per query whether marking is active, based on
 * whether the owner's penalty for that type is negative. getLandNodeType resolves a node from its
 * own block and, for field_7 nodes, from the block below, so a marked block also blocks the open
 * node above it.
 */
package com.pelbebex.client.standardrng.pathing;

import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7;

public class AntiBastionLandPathNodeMaker extends class_14 {

    /**
     * Read on every node query, so a penalty change made in mobTick applies without rebuilding
     * this maker.
     */
    private final class_1308 owner;

    public AntiBastionLandPathNodeMaker(class_1308 owner) {
        this.owner = owner;
    }

    @Override
    public class_7 method_25(class_1922 world, int x, int y, int z) {
        // Marking is active only for a strictly negative penalty: -1 activates it, while 0 leaves
        // it off.
        return AntiBastionLandPathNodeMaker.getLandNodeType(world, new class_2338.class_2339(x, y, z), this.owner.method_5944(ZombiefiedPiglinAvoid.BLOCK_ZOMBIEFIED_PIGLIN) < 0f);
    }


    /**
     * When the node is field_7 but does not end up as field_12, mutable is left at y - 1 on
     * return.
     */
    public static class_7 getLandNodeType(class_1922 blockView, class_2338.class_2339 mutable, boolean active) {
        int x = mutable.method_10263();
        int y = mutable.method_10264();
        int z = mutable.method_10260();
        class_7 pathNodeType = AntiBastionLandPathNodeMaker.getCommonNodeType(blockView, mutable, active);
        // A field_7 node takes its type from the block below; y >= 1 keeps that lookup at or above
        // y 0.
        if (pathNodeType == class_7.field_7 && y >= 1) {
            class_7 belowNodeType = AntiBastionLandPathNodeMaker.getCommonNodeType(blockView, mutable.method_10103(x, y - 1, z), active);
            // A below type of field_12, field_7, field_18 or field_14 leaves this node field_7,
            // and any other below type makes it field_12. The checks that follow can then replace
            // that result. For example, a below type of field_3 first gives field_12 and then
            // becomes field_3.
            pathNodeType = belowNodeType != class_7.field_12 && belowNodeType != class_7.field_7 && belowNodeType != class_7.field_18 && belowNodeType != class_7.field_14 ? class_7.field_12 : class_7.field_7;
            if (belowNodeType == class_7.field_3) {
                pathNodeType = class_7.field_3;
            }
            if (belowNodeType == class_7.field_11) {
                pathNodeType = class_7.field_11;
            }
            if (belowNodeType == class_7.field_17) {
                pathNodeType = class_7.field_17;
            }
            if (belowNodeType == class_7.field_21326) {
                pathNodeType = class_7.field_21326;
            }
            // A marked block below passes BLOCK_ZOMBIEFIED_PIGLIN up, so the open node above it is
            // blocked as well.
            if (belowNodeType == ZombiefiedPiglinAvoid.BLOCK_ZOMBIEFIED_PIGLIN) {
                pathNodeType = ZombiefiedPiglinAvoid.BLOCK_ZOMBIEFIED_PIGLIN;
            }
        }
        // method_59 works at the original position, so the mutable is moved back to x, y, z.
        if (pathNodeType == class_7.field_12) {
            pathNodeType = AntiBastionLandPathNodeMaker.method_59(blockView, mutable.method_10103(x, y, z), pathNodeType);
        }
        return pathNodeType;
    }

    protected static class_7 getCommonNodeType(class_1922 blockView, class_2338 blockPos, boolean active) {
        class_2680 blockState = blockView.method_8320(blockPos);
        // States for which method_26215 is true return field_7 before method_58 runs, so those
        // states are never marked.
        if (blockState.method_26215()) {
            return class_7.field_7;
        }
        // Only a field_22 result can be replaced. method_28498 checks that the state has
        // PIGLIN_PATH before method_11654 reads it, so blocks without the property keep their
        // type.
        class_7 result = class_14.method_58(blockView, blockPos);
        // Blocks marked as not part of the piglin path are blocked while active
        if (active && result == class_7.field_22 && blockState.method_28498(ZombiefiedPiglinAvoid.PIGLIN_PATH) && !blockState.method_11654(ZombiefiedPiglinAvoid.PIGLIN_PATH)) {
            return ZombiefiedPiglinAvoid.BLOCK_ZOMBIEFIED_PIGLIN;
        }
        return result;
    }
}
