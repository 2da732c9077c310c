/*
 * A menu entry bound to one replay player. Using it asks the replay processor to focus that
 * player's tracker by UUID on the client's server. The label is the player's nickname and the icon
 * is the player's head. It is enabled only when the processor has a tracker for that UUID.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

/**
 * One player of the replay: using it moves the replay's focus to that player.
 */
public class SelectReplayCommandMenu implements class_537 {

    /**
     * Set once at construction. Every method takes the UUID or the nickname from it.
     */
    private final BasePlayer player;

    public SelectReplayCommandMenu(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void method_2783(class_531 commandSelectionGui) {
        // With no server the use does nothing, since the focus change is given the server.
        class_1132 server = class_310.method_1551().method_1576();
        if (server != null) PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> replayProcessor.setFocusedTracker(this.player.getUUID(), server));
    }

    @Override
    public class_2561 method_16892() {
        return class_2561.method_30163(this.player.getNickname());
    }

    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        // The tint is white, with the entry's alpha scaled to 0..1 (255 gives 1.0), so the head
        // fades along with the entry.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, alpha / 255.0f);
        // Drawn 12x12 at (2, 2), which centres it in the 16x16 area the other entries fill with
        // their icons.
        RenderUtils.renderPlayerHead(this.player.getUUID(), matrices, 2, 2, 12, 12);
    }

    /**
     * Only a player the replay has a tracker for can be focused.
     */
    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().map(replayProcessor -> replayProcessor.getTracker(this.player.getUUID()).isPresent()).orElse(false);
    }
}
