package com.pelbebex.client.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.gui.screen.match.ForfeitMatchConfirmScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.ResetConfirmScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Optional;

import net.minecraft.class_1074;
import net.minecraft.class_437;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: finishing, forfeiting or resetting a casual match against the stand-in's bot, and its
 * result. The match world cannot be made here (the seed's render task casts the client to a mixin
 * interface), so the run is begun where its waiting screen would begin it.
 */
public class ResultTest {
    @Test
    public void forfeitingLosesAndTheResultNamesTheWinner() {
        OnlineMatch match = match(false);
        OnlinePlayer me = player(match, true), opponent = player(match, false);
        // The forfeit is locked for its cooldown; then it gives the match up.
        TestGame.open(new ForfeitMatchConfirmScreen(null));
        // Inactive at first; the wait polls frames until the cooldown passes.
        assertFalse(TestGame.button("gui.yes").field_22763);
        TestGame.waitFor(() -> TestGame.button("gui.yes").field_22763);
        // Pressed without a frame after it: the result may come in that frame.
        TestGame.button("gui.yes").method_25348(0, 0);
        assertTrue(match.getLocalData().hasForfeit());
        // The forfeit closes the screen at once.
        assertNull(TestGame.screen());

        awaitResult(match);
        assertEquals(opponent.getUUID(), match.getResult().getWinner());
        assertEquals(1, match.getPlayLog(opponent).getResultRank());
        assertEquals(2, match.getPlayLog(me).getResultRank());
        assertEquals(MatchStatus.DONE, match.getStatus());
        assertFalse(PelbeBexClient.getCurrentQueue().isPresent());
        // The recorded match's opponent can be reported.
        assertTrue(PelbeBexClient.RECENT_MATCHES.stream().anyMatch(recent -> recent.method_15441() == opponent));
        assertTrue(TestGame.drawn().contains(class_1074.method_4662("projectelo.text.match.winner") + ": " + opponent.getNickname()));
        // Leaving the result ends the online match.
        TestGame.screen().method_25404(256, 0, 0);
        assertFalse(PelbeBexClient.getOnlineMatch().isPresent());
    }

    @Test
    public void finishingWinsAndAResetResumesTheTimer() {
        OnlineMatch match = match(true);
        OnlinePlayer me = player(match, true), opponent = player(match, false);
        // The timer is paused first, so a resume by the reset can be seen.
        InGameTimer.getInstance().setPause(true, "test");
        TestGame.open(new ResetConfirmScreen(null));
        // A reset does nothing while the match blocks behaviours; otherwise it resumes the timer.
        match.setBlockBehaviors(true);
        TestGame.click("gui.yes");
        // The screen stays open after the blocked click, so the next click finds the same button.
        assertTrue(InGameTimer.getInstance().isPaused());
        match.setBlockBehaviors(false);
        TestGame.click("gui.yes");
        assertFalse(InGameTimer.getInstance().isPaused());

        // Completing the run (the timer's completion) makes the player the winner.
        InGameTimer.getInstance().complete();
        assertTrue(match.getLocalData().hasCompleted());
        awaitResult(match);
        assertEquals(me.getUUID(), match.getResult().getWinner());
        assertEquals(1, match.getPlayLog(me).getResultRank());
        assertEquals(2, match.getPlayLog(opponent).getResultRank());
        assertEquals(PlayerStatus.COMPLETED, me.getStatus());
        long completion = match.getPlayLog(me).getCompletion();
        // The recorded completion is the timer's retimed in-game time, not a wall-clock time.
        assertEquals(InGameTimer.getInstance().getRetimedInGameTime(), completion);

        // A time attack counts from the first completion, not from a later one.
        match.getOption().setTimeLimit(30);
        match.getOption().setTimeAttack(5);
        match.updateSplit(opponent, MatchSplit.COMPLETE_MATCH, completion + 60000);
        assertEquals(completion + 5 * 60000, match.getTimeLimit());
        TestGame.screen().method_25404(256, 0, 0);
    }

    /**
     * A casual match against the bot, run once its seed is due, or with started, once the server
     * has started it, with the timer from that start.
     */
    private static OnlineMatch match(boolean started) {
        class_437 menu = TestGame.matchMenu();
        menu.method_25402(menu.field_22789 / 2f, menu.field_22790 / 2f - 60, 0);
        TestGame.waitFor(() -> PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.COUNTDOWN).orElse(false));
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        long seed = match.getEachTime(MatchStatus.START_GEN);
        // Until the server sends a RUNNING time, Long.MAX_VALUE keeps the wait from passing early.
        // Unstarted matches wait 500 ms past the seed.
        TestGame.waitFor(() -> System.currentTimeMillis() > (started ? Optional.ofNullable(match.getEachTime(MatchStatus.RUNNING)).orElse(Long.MAX_VALUE) : seed + 500), 40, true);
        match.setStatus(MatchStatus.RUNNING);
        // The timer counts from the server's start time, so retimed times line up with the
        // match's.
        if (started) ClientUtils.initTimer("match", match.getEachTime(MatchStatus.RUNNING));
        return match;
    }

    private static OnlinePlayer player(OnlineMatch match, boolean me) {
        // Throws if no player has the wanted side.
        return match.getPlayers().stream().filter(player -> player.isMe() == me).findFirst().get();
    }

    /** Plays frames until the result has come. Showing it throws: its list casts itself to a mixin accessor. */
    private static void awaitResult(OnlineMatch match) {
        // Only the accessor cast is tolerated; any other ClassCastException fails the test. If the
        // result shows without throwing, the test passes too.
        try {
            TestGame.waitFor(() -> match.getResult() != null);
        } catch (ClassCastException e) {
            assertTrue(e.getMessage().contains("EntryListWidgetAccessor"));
        }
        // The result is shown on the battle screen.
        assertTrue(TestGame.screen() instanceof MatchBattleScreen);
    }
}
