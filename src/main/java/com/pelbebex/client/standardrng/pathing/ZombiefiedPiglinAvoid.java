/*
 * Holds the node type and block-state property that the mixins and pathing classes share to mark
 * nodes and block them.
 */
package com.pelbebex.client.standardrng.pathing;

import com.chocohead.mm.api.ClassTinkerers;

import net.minecraft.class_2746;
import net.minecraft.class_7;

public interface ZombiefiedPiglinAvoid {

    /**
     * Looked up by name through ClassTinkerers, so an entry with this name has to exist in class_7
     * when this interface loads.
     */
    class_7 BLOCK_ZOMBIEFIED_PIGLIN = ClassTinkerers.getEnum(class_7.class, "BLOCK_ZOMBIEFIED_PIGLIN");
    class_2746 PIGLIN_PATH = class_2746.method_11825("piglin_path");
}
