/*
 * Keeps the player on a waiting screen until the online match's RUNNING time arrives. Each tick
 * reads the shared match from PelbeBexClient. Once that time has passed, or when there is no
 * match, the screen closes; a match still in START_GEN is first switched to RUNNING and the timer
 * started from that time. Rendering draws the room image or the special background under a dark
 * overlay, then the match name. Below that it shows either the seconds left or the players still
 * generating with their progress.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldServerInfo;

import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Shown over the match world once it is ready, until the match starts: the players still
 * generating their world, then the start countdown. At the start time the match is running, the
 * timer starts from it and the screen closes. The room's waiting image, when one has been
 * downloaded, is the background.
 */
public class MatchWaitingScreen extends RankedScreen {
    /**
     * The room's waiting image, registered when the countdown begins (see "m$countdown").
     */
    public static final class_2960 CUSTOM_BACKGROUND_ID = new class_2960("pelbebex", "textures/gui/custom_waiting_background");

    public MatchWaitingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.waiting_match"));
    }

    @Override
    public boolean method_25422() {
        // Escape cannot close this screen; the tick closes it once the start time is reached.
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        // Null until the RUNNING time is known. A missing match also gives null here.
        Long startTime = match == null ? null : match.getEachTime(MatchStatus.RUNNING);
        // Keeps waiting while a match exists and its start is unknown or still ahead. With no
        // match at all, execution falls through and the screen closes.
        if (match != null && (startTime == null || System.currentTimeMillis() < startTime)) return;

        // Past the return, a present match has a non-null start time that is now or earlier. A
        // match no longer in START_GEN is just closed over, so the timer is not started again.
        if (match != null && match.getStatus() == MatchStatus.START_GEN) {
            match.setStatus(MatchStatus.RUNNING);
            WorldServerInfo serverInfo = WorldCreator.getInstance().getCurrentServer();
            if (serverInfo != null) ClientUtils.initTimer(serverInfo.getWorldName(), startTime);
        }
        // Closes in every case that gets past the return above, including a match that has gone.
        this.method_25419();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        // Draws nothing, not even a background, while there is no client or no match.
        if (this.field_22787 == null || match == null) return;

        // The texture lookup is null until the image is registered under CUSTOM_BACKGROUND_ID.
        // Until then the fallback background shows, even when a URL is set.
        if (PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL != null && this.field_22787.method_1531().method_4619(CUSTOM_BACKGROUND_ID) != null) {
            this.field_22787.method_1531().method_22813(CUSTOM_BACKGROUND_ID);
            // The whole image is stretched over the screen, whatever its size.
            class_332.method_25293(matrices, 0, 0, this.field_22789, this.field_22790, 0f, 0f, this.field_22789, this.field_22790, this.field_22789, this.field_22790);
        } else {
            this.renderSpecialBackground(matrices);
        }
        // Translucent black over either background keeps the white text readable.
        class_332.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, 0x66000000);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, match.getDisplayName().method_27662().method_27695(class_124.field_1054, class_124.field_1067), this.field_22789 / 2, 20, 0xFFFFFF);

        // Once the RUNNING time exists, the countdown replaces the player list.
        Long startTime = match.getEachTime(MatchStatus.RUNNING);
        if (startTime != null) {
            // Rounds up to whole seconds: 2500 ms left shows 3 and 400 ms shows 1. Division
            // truncates toward zero, so up to 999 ms past the start still shows 1. At 1000 ms past
            // it shows 0, and max keeps later values at 0.
            long seconds = Math.max((startTime - System.currentTimeMillis()) / 1000L + 1L, 0L);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.match_starts_in", seconds).method_27692(class_124.field_1060), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            return;
        }

        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.waiting_players"), this.field_22789 / 2, 44, 0xFFFFFF);
        this.renderLoadingText(matrices, this.field_22789 / 2, 56);
        // Rows start below the loading text and step down 10 px each.
        int y = 72;
        for (Map.Entry<OnlinePlayer, PlayLog> entry : match.getWorldGeneratingPlayers()) {
            OnlinePlayer player = entry.getKey();
            // Spectators get no row and leave no gap, since y only advances for drawn players.
            if (player.isSpectator()) continue;
            int x = this.field_22789 / 2 - 60;
            RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrices, x, y, 8, 8);
            BasePlayer.renderNickname(matrices, x + 10, y, player);
            // The progress value is printed as given with a % sign, 110 px right of the head, past
            // the nickname.
            this.field_22793.method_27517(matrices, new class_2585(entry.getValue().getWorldGenProgress() + "%").method_27692(class_124.field_1075), x + 110, y, 0xFFFFFF);
            y += 10;
        }
    }
}
