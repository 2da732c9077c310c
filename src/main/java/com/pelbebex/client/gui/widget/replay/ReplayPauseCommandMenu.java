/*
 * A menu entry that flips the replay processor's paused flag. Its label and icon read that flag
 * through isPaused on every call, so both switch as soon as the flag changes. It is enabled
 * whenever a processor exists and is not loading.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

/**
 * Pauses or resumes the playback of a replay file.
 */
public class ReplayPauseCommandMenu implements class_537 {

    /**
     * With no replay processor this reports not paused, so the label offers to pause.
     */
    private static boolean isPaused() {
        return PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isPaused).orElse(false);
    }

    @Override
    public void method_2783(class_531 commandSelectionGui) {
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> replayProcessor.setPaused(!replayProcessor.isPaused()));
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588(isPaused() ? "projectelo.text.resume_replay" : "projectelo.text.pause_replay");
    }

    /**
     * The icon shows what using the entry does: play while paused, pause while playing.
     */
    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        // The style is applied before the width is measured, so the centring on x = 8 matches the
        // glyph as drawn.
        class_2561 icon = new class_2585(isPaused() ? "▶" : "❚❚").method_27692(class_124.field_1067);
        // The colour is white with only the alpha varying, so alpha 128 gives 0x80FFFFFF.
        class_310.method_1551().field_1772.method_27517(matrices, icon, 8 - class_310.method_1551().field_1772.method_27525(icon) / 2f, 4, (alpha << 24) | 0xFFFFFF);
    }

    @Override
    public boolean method_16893() {
        // The orElse(true) comes before the negation, so a missing processor reads as disabled.
        return !PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isLoading).orElse(true);
    }
}
