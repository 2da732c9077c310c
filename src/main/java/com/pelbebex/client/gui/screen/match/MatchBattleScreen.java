package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchResultMemberListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

/**
 * A casual, ranked or event match: opening it joins that type's queue and shows it until an
 * opponent is found, after which the match menu's socket handlers take over. Once a match (of any
 * type) has a result, the screen shows its players by finishing place instead.
 */
public class MatchBattleScreen extends RankedScreen {

    /**
     * resultListWidget is non-null only when the screen was built for a result. cancelButton is
     * set only when it was built for a queue.
     */
    private final MatchType matchType;
    private MatchResultMemberListWidget resultListWidget = null;
    private class_4185 cancelButton = null;

    public MatchBattleScreen(class_437 parent, MatchType matchType) {
        super(parent, new class_2588(matchType.getKey()));
        this.matchType = matchType;
    }

    /**
     * Leaves the queue: the server is told and the local queue is dropped.
     */
    public static void cancelQueue() {
        SocketInstance.getInstance().emit("p$leave");
        PelbeBexClient.setCurrentQueue(null);
    }

    private Optional<OnlineMatch> getFinishedMatch() {
        return PelbeBexClient.getOnlineMatch().filter(match -> match.getResult() != null);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The mode is chosen on every init, so a rebuild after a result arrives switches to the
        // result view.
        if (this.getFinishedMatch().isPresent()) {
            this.resultListWidget = new MatchResultMemberListWidget(this.field_22787, this, this.getFinishedMatch().get());
            this.resultListWidget.updatePlayerList(this.getFinishedMatch().get().getPlayersExcludeSpectator());
            this.method_25429(this.resultListWidget);
            this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24334, button -> this.method_25419()));
            return;
        }

        // The queue is joined once; coming back to this screen while it runs only shows it again.
        if (!PelbeBexClient.getCurrentQueue().isPresent()) {
            PelbeBexClient.setCurrentQueue(this.matchType);
            QueueInfoHud.getInstance().onUpdate();
            SocketInstance.getInstance().emit("p$queue", this.matchType.getID(), null, RankedOptions.getQueueFlag().getFlagValue());
        }

        this.cancelButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 50, 100, 20, class_5244.field_24335, button -> {
            cancelQueue();
            this.method_25419();
        }));
        // Going back keeps the queue running; the queue HUD then shows it.
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 50, 100, 20, new class_2588("projectelo.button.queue_in_background"), button -> this.method_25419()));
    }

    /**
     * Leaving a result ends the match, except in a private room, which goes back to its lobby with
     * the players who are still there. Leaving a running queue makes the queue HUD show how to
     * cancel it for a while.
     */
    @Override
    public void method_25419() {
        // The HUD hint is shown only when leaving a queue that is still running. The cancel button
        // clears the queue first, so cancelling shows no hint.
        if (this.resultListWidget == null && PelbeBexClient.getCurrentQueue().isPresent()) QueueInfoHud.getInstance().onExitRoom();
        // A private match only clears its state and goes idle. Any other match resets the whole
        // online play.
        if (this.resultListWidget != null) this.getFinishedMatch().ifPresent(match -> {
            if (match.getType() == MatchType.PRIVATE) {
                match.cleanUp();
                match.setStatus(MatchStatus.IDLE);
            } else {
                PelbeBexClient.resetOnlinePlay();
            }
        });
        super.method_25419();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // A queue cancelled elsewhere (the cancel key) closes the screen.
        if (this.resultListWidget == null && !PelbeBexClient.getCurrentQueue().isPresent()) this.method_25419();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.renderSpecialBackground(matrices);
        if (this.resultListWidget != null) this.resultListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        Optional<OnlineMatch> finishedMatch = this.getFinishedMatch();
        // If the match is cleared while the result view is open, only the title is drawn.
        if (this.resultListWidget != null && finishedMatch.isPresent()) {
            UUID winner = finishedMatch.get().getResult().getWinner();
            // A null winner is a draw. A winner not found among the players is shown as "?".
            class_2561 resultText = winner == null ? new class_2588("projectelo.text.match.draw").method_27692(class_124.field_1080)
                    : new class_2588("projectelo.text.match.winner").method_27693(": ").method_10852(new class_2585(finishedMatch.get().getPlayers().stream()
                            .filter(player -> player.getUUID().equals(winner)).findFirst().map(OnlinePlayer::getNickname).orElse("?")).method_27692(class_124.field_1054));
            this.drawCenteredTextWithShadow(matrices, this.field_22793, resultText, this.field_22789 / 2, 30, 0xFFFFFF);
            return;
        }

        Optional<OnlineQueue> queue = PelbeBexClient.getCurrentQueue();
        if (!queue.isPresent()) return;
        // Cancelling is disabled once an opponent is found.
        this.cancelButton.field_22763 = !queue.get().hasQueued();

        if (queue.get().hasQueued()) {
            // An opponent was found: the match starts after the countdown.
            OnlinePlayer opponent = queue.get().getOpponent();
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.ready", MatchPrivateRoomScreen.getRemainStartTime()).method_27695(class_124.field_1054, class_124.field_1067), this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
            // Total width is an 8 px head plus 2 px gap, the nickname, a 4 px gap and the elo
            // text. With a 40 px nickname and 30 px elo text that is 84, so x is half the width
            // minus 42.
            int width = 10 + BasePlayer.getNicknameWidth(opponent) + 4 + BasePlayer.getEloTextWidth(opponent.getEloRate(), opponent.getEloRank());
            int x = this.field_22789 / 2 - width / 2;
            RenderUtils.renderPlayerHead(opponent.getDisplayUUID(), matrices, x, this.field_22790 / 2, 8, 8);
            int nicknameWidth = BasePlayer.renderNickname(matrices, x + 10, this.field_22790 / 2, opponent);
            BasePlayer.renderEloText(matrices, x + 14 + nicknameWidth, this.field_22790 / 2, opponent.getEloRate(), opponent.getEloRank());
        } else {
            // Everything from the first dot on is dropped, so "1:23.456" shows as "1:23".
            class_5250 durationText = new class_2585(InGameTimerUtils.timeToStringFormat(queue.get().getQueueDuration()).split("\\.")[0]).method_27692(class_124.field_1080);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.idle").method_27692(class_124.field_1054), this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, durationText, this.field_22789 / 2, this.field_22790 / 2 - 8, 0xFFFFFF);
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 6);
        }
    }
}
