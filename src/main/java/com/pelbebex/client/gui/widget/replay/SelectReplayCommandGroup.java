/*
 * Menu group that lists one selection entry per replay player and, as an entry itself, opens that
 * list. Players are captured once in the constructor, so later changes to the replay's players
 * only show up in a newly built instance. Its icon is the focused tracker's skin face when a
 * tracker is focused, or a compass texture otherwise.
 */
package com.pelbebex.client.gui.widget.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_537;

public class SelectReplayCommandGroup implements class_537, class_535 {

    private static final class_2960 COMPASS = new class_2960("textures/item/compass_26.png");
    private final List<class_537> elements = Lists.newArrayList();

    public SelectReplayCommandGroup() {
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> {
            List<BasePlayer> players = Lists.newArrayList(replayProcessor.getPlayers());
            // Only timelines at or before the processor's current tick count, so the order
            // reflects progress reached so far in the replay.
            List<MatchTimeline> timelines = replayProcessor.getTimelines().stream().filter(timeline -> timeline.getTick() <= replayProcessor.getCurrentTicks()).collect(Collectors.toList());

            // Players sort by the ordinal of their split; List.sort is stable, so players with the
            // same split keep the processor's order.
            players.sort(Comparator.comparing(basePlayer -> MatchSplit.getSplit(timelines, basePlayer).ordinal()));
            for (BasePlayer player : players) this.elements.add(new SelectReplayCommandMenu(player));
        });
    }

    @Override
    public void method_2783(class_531 gui) {
        // Passes itself to the menu as the group to show, whose entries come from method_2780.
        gui.method_2778(this);
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.change_replay_target");
    }

    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        Optional<OpponentPlayerTracker> tracker = PelbeBexClient.getReplayProcessor().flatMap(ReplayProcessor::getFocusedTracker);
        if (tracker.isPresent()) {
            class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(tracker.get().getUuid().toString()));
            // Alpha in 0..255 is scaled to 0..1, e.g. 128 gives about 0.5 opacity.
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, alpha / 255.0f);
            // Draws the 8x8 face region at u 8 of the 64x64 skin, then the overlay region at u 40
            // on top of it, both scaled to 12x12 at offset 2.
            class_332.method_25293(matrices, 2, 2, 12, 12, 8.0F, 8.0F, 8, 8, 64, 64);
            class_332.method_25293(matrices, 2, 2, 12, 12, 40.0F, 8.0F, 8, 8, 64, 64);
        } else {
            class_310.method_1551().method_1531().method_22813(COMPASS);
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, alpha / 255.0f);
            class_332.method_25290(matrices, 0, 0, 0.0f, 0.0f, 16, 16, 16, 16);
        }
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().isPresent();
    }

    @Override
    public List<class_537> method_2780() {
        return this.elements;
    }

    @Override
    public class_2561 method_2781() {
        return this.method_16892();
    }
}
