/*
 * Builds the root list of six replay menu entries: target selection, camera and ghost toggles, a
 * back step, a live or pause entry and a forward step, using 10-second steps in live mode and 5
 * otherwise.
 */
package com.pelbebex.client.gui.widget.replay;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_535;
import net.minecraft.class_537;

public class RootReplayCommandGroup implements class_535 {
    private final List<class_537> elements = Lists.newArrayListWithExpectedSize(6);

    public RootReplayCommandGroup(boolean isLive) {
        // Each add index must equal the current size, since ArrayList throws
        // IndexOutOfBoundsException for a larger index; these indexes fix the order that
        // method_2780 returns.
        this.elements.add(0, new SelectReplayCommandGroup());
        this.elements.add(1, new ToggleCinematicCameraMenu());
        this.elements.add(2, new ToggleGhostModeMenu());
        this.elements.add(3, new ReplayTimeMoveCommandMenu(true, isLive ? 10 : 5));
        if (isLive) {
            this.elements.add(4, new ReplayLiveCommandMenu());
        } else {
            this.elements.add(4, new ReplayPauseCommandMenu());
        }
        this.elements.add(5, new ReplayTimeMoveCommandMenu(false, isLive ? 10 : 5));
    }

    @Override
    public List<class_537> method_2780() {
        return this.elements;
    }

    @Override
    public class_2561 method_2781() {
        return new class_2588("spectatorMenu.root.prompt");
    }
}
