/*
 * A menu entry that returns a replay to live play. Using it marks the replay processor live and
 * moves it to the latest tick of the focused tracker on the client's server. Its label is a fixed
 * translation. Its icon is a dot coloured by the live flag. It is enabled only when a processor
 * exists that is not live, not loading and has a focused tracker.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

/**
 * In a match followed live: jumps to the latest tick received and follows the match live again.
 */
public class ReplayLiveCommandMenu implements class_537 {

    @Override
    public void method_2783(class_531 commandSelectionGui) {
        // The server can be null. The check inside the lambda then turns the whole action into a
        // no-op.
        class_1132 server = class_310.method_1551().method_1576();
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> {
            // The action needs both a server and a focused tracker, because the tick to move to is
            // read from that tracker.
            if (server == null || !replayProcessor.getFocusedTracker().isPresent()) return;
            OpponentPlayerTracker tracker = replayProcessor.getFocusedTracker().get();
            replayProcessor.setLive(true);
            replayProcessor.moveToTick(server, tracker.getLastTicks());
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.replay_live");
    }

    /**
     * A red dot while live, grey while behind.
     */
    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        boolean live = PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isLive).orElse(false);
        class_2561 icon = new class_2585("●");
        // The glyph is centred on x = 8 by subtracting half its measured width, so a 6-pixel-wide
        // dot starts at x = 5. Alpha fills the top byte of the ARGB colour, so alpha 255 while
        // live gives 0xFFFF5555.
        class_310.method_1551().field_1772.method_27517(matrices, icon, 8 - class_310.method_1551().field_1772.method_27525(icon) / 2f, 4, (alpha << 24) | (live ? 0xFF5555 : 0xAAAAAA));
    }

    /**
     * Only when behind the live tick, with a focused player and nothing loading.
     */
    @Override
    public boolean method_16893() {
        // With no replay processor the entry counts as disabled.
        return PelbeBexClient.getReplayProcessor().map(replayProcessor -> !replayProcessor.isLive() && !replayProcessor.isLoading() && replayProcessor.getFocusedTracker().isPresent()).orElse(false);
    }
}
