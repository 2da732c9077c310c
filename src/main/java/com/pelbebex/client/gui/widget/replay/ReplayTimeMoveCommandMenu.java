/*
 * Menu command that jumps the focused replay tracker back or forward by a fixed number of seconds,
 * shown with one of two icons from a shared sheet. On selection it reads the replay processor and
 * its focused tracker, works out a clamped target tick, updates the live state for replays not
 * loaded from a file, and asks the processor to move the integrated server to that tick. It is
 * enabled only while the processor has active trackers and is not loading.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_365;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayTimeMoveCommandMenu implements class_537 {

    /**
     * True steps backward and false steps forward; the same flag also picks the label key and the
     * icon.
     */
    private final boolean invert;
    private final int seconds;
    public ReplayTimeMoveCommandMenu(boolean invert, int seconds) {
        this.invert = invert;
        this.seconds = seconds;
    }

    @Override
    public void method_2783(class_531 commandSelectionGui) {
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> {
            if (!replayProcessor.getFocusedTracker().isPresent()) return;
            OpponentPlayerTracker tracker = replayProcessor.getFocusedTracker().get();
            class_1132 server = class_310.method_1551().method_1576();

            // Seconds become ticks at 20 each and are clamped into 0..last tick; e.g. current 300
            // with 5 seconds back gives 200, while current 50 gives -50, which is clamped to 0.
            int target = class_3532.method_15340(tracker.getCurrentTicks() + (seconds * 20 * (invert ? -1 : 1)), 0, tracker.getLastTicks());

            if (!replayProcessor.isFromReplayFile()) replayProcessor.setLive(target == tracker.getLastTicks());

            if (server != null) replayProcessor.moveToTick(server, target);
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text." + (invert ? "move_back_replay" : "move_forward_replay"), seconds);
    }

    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        class_310.method_1551().method_1531().method_22813(class_365.field_2199);
        class_332.method_25290(matrices, 0, 0, invert ? 144f : 160f, 0f, 16, 16, 256, 256);
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().map(replayProcessor -> !replayProcessor.getActiveTrackers().isEmpty()).orElse(false)
                && !PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isLoading).orElse(false);
    }

}
