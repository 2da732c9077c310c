/*
 * Shows a small two-line panel at the top left while the client is in a matchmaking queue, and
 * handles cancelling that queue. getInstance lazily creates one shared object bound to the running
 * client. render reads the current queue from PelbeBexClient each time it is called. onExitRoom,
 * onUpdate and cancelQueue change two fields that render and cancelQueue read: the time of the
 * last room exit and whether a cancel has already been sent.
 */
package com.pelbebex.client.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4587;

public class QueueInfoHud extends class_332 {

    private static QueueInfoHud instance = null;
    private final class_310 client;

    public static QueueInfoHud getInstance() {
        if (instance == null) {
            instance = new QueueInfoHud(class_310.method_1551());
        }
        return instance;
    }

    private boolean hasCancelled = false;
    /**
     * Set by onExitRoom and cleared by onUpdate; while it is less than 4000 ms old, render shows
     * the cancel hint instead of the queue type.
     */
    private long lastExitTime = 0;

    public QueueInfoHud(class_310 client) {
        this.client = client;
    }

    public void render() {
        // The panel is skipped when client.field_1690.field_1842 is set, when there is no queue,
        // when a non-private match is playing, or while MatchBattleScreen is open.
        if (client.field_1690.field_1842 || !PelbeBexClient.getCurrentQueue().isPresent()
                || PelbeBexClient.getOnlineMatch().map(match -> match.getType() != MatchType.PRIVATE && match.getStatus().isPlaying()).orElse(false)
                || client.field_1755 instanceof MatchBattleScreen) return;

        class_4587 matrices = new class_4587();
        OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();

        // Builds the cancel key's label by joining the bound key names with "+" and leaving out
        // class_3675.field_16237.
        String keyString = RankedKeyBindings.CANCEL_QUEUE.getKeys().stream()
                .filter(key -> key != class_3675.field_16237)
                .map(key -> key.method_27445().getString())
                .collect(Collectors.joining("+"));

        int fontHeight = 9;

        class_2561 idleText = new class_2588("projectelo.text.roommessage.idle").method_27692(class_124.field_1054);
        // The queue duration string keeps only what comes before its first '.', so the text after
        // the dot is dropped.
        class_2561 matchTypeText = (System.currentTimeMillis() - lastExitTime) > 4000
                ? new class_2588(currentQueue.getMatchType().getKey()).method_27693(" (").method_27693(InGameTimerUtils.timeToStringFormat(currentQueue.getQueueDuration()).split("\\.")[0]).method_27693(")")
                : new class_2588("projectelo.text.queue_in_background_cancel", keyString);
        class_2561 foundQueue = new class_2588("projectelo.text.roommessage.ready", MatchPrivateRoomScreen.getRemainStartTime()).method_27695(class_124.field_1054, class_124.field_1067);

        RenderSystem.enableBlend();

        boolean queued = currentQueue.hasQueued();
        // The box is 12 pixels wider than its widest text and 30 pixels tall (12 + 2 * 9). A
        // matched queue measures the ready line only, and an unmatched one measures the wider of
        // its two lines.
        method_25296(matrices, 4, 4,(queued ? client.field_1772.method_27525(foundQueue) : Math.max(client.field_1772.method_27525(idleText), client.field_1772.method_27525(matchTypeText))) + 12, 12 + fontHeight * 2, -2013265920, -2013265920);

        if (queued) {
            method_27535(matrices, client.field_1772, foundQueue, 8, 8, 0xFFFFFF);
            // Once the queue reports hasQueued, the second line shows the opponent's head, name
            // and elo in place of the queue type.
            OnlinePlayer player = currentQueue.getOpponent();
            RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrices, 8, 10 + fontHeight, 8, 8);
            int width = BasePlayer.renderNickname(matrices, 18, 10 + fontHeight, player);
            BasePlayer.renderEloText(matrices, 20 + width, 10 + fontHeight, player.getEloRate(), player.getEloRank());
        } else {
            method_27535(matrices, client.field_1772, idleText, 8, 8, 0xFFFFFF);
            method_27535(matrices, client.field_1772, matchTypeText, 8, 10 + fontHeight, 0xFFFFFF);
        }

        RenderSystem.disableBlend();
    }

    /**
     * Resets both fields, so a later cancelQueue call can go through again and the exit hint stops
     * showing.
     */
    public void onUpdate() {
        hasCancelled = false;
        lastExitTime = 0;
    }

    public void onExitRoom() {
        lastExitTime = System.currentTimeMillis();
    }

    public void cancelQueue() {
        // Sends at most one cancel until onUpdate resets the flag. It does nothing when there is
        // no queue, which map(...).orElse(true) treats like a queue that already has an opponent.
        if (hasCancelled || PelbeBexClient.getCurrentQueue().map(OnlineQueue::hasQueued).orElse(true)) return;
        hasCancelled = true;
        MatchBattleScreen.cancelQueue();
    }

}
