package com.pelbebex.client.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.OnlinePlayer;

import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 3: queueing for a match, from the match menu to the match's start. */
public class QueueTest {
    /**
     * Kept so hud() can read the text the client drew.
     */
    private static class_310 client;

    @Test
    public void queueShowsCancelsAndLeadsToAStartedMatch() {
        client = TestGame.start();
        class_437 menu = TestGame.matchMenu();
        // The casual button joins the queue; cancelling leaves it.
        clickCasual(menu);
        assertTrue(TestGame.screen() instanceof MatchBattleScreen);
        assertEquals(MatchType.CASUAL, queue().getMatchType());
        assertTrue(TestGame.drawn().contains(class_1074.method_4662("projectelo.text.roommessage.idle")));
        TestGame.click("gui.cancel");
        // Cancelling clears the queue and returns to the very menu instance it was opened from.
        assertFalse(PelbeBexClient.getCurrentQueue().isPresent());
        assertSame(menu, TestGame.screen());

        // Queued in the background, the HUD first tells how to cancel, then shows the queue until
        // the stand-in's bot is found.
        clickCasual(menu);
        TestGame.click("projectelo.button.queue_in_background");
        assertSame(menu, TestGame.screen());
        // The hint is matched against this exact key text.
        assertTrue(hud().contains(class_1074.method_4662("projectelo.text.queue_in_background_cancel", "Left Control+z")));
        QueueInfoHud.getInstance().onUpdate();
        // The first update replaces the cancel hint with the queue line. "(00:0" matches any
        // elapsed time under ten seconds.
        assertTrue(hud().contains(class_1074.method_4662(MatchType.CASUAL.getKey()) + " (00:0"));
        TestGame.waitFor(() -> queue().hasQueued());
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        OnlinePlayer opponent = queue().getOpponent();
        assertEquals(MatchType.CASUAL, match.getType());
        assertTrue(match.getPlayers().contains(opponent) && !opponent.isMe());
        assertEquals(5, match.getOption().getFlag().getFlagValue());
        assertTrue(hud().contains(opponent.getNickname()));

        // Once found, the queue can be cancelled neither by key nor on the battle screen, and
        // reopening that screen does not queue again.
        QueueInfoHud.getInstance().cancelQueue();
        assertTrue(PelbeBexClient.getCurrentQueue().isPresent());
        clickCasual(menu);
        assertTrue(TestGame.drawn().contains(opponent.getNickname()));
        assertFalse(TestGame.button("gui.cancel").field_22763);

        // The countdown, then the seed. Its world cannot be made here (the seed's render task
        // casts the client to a mixin interface), so the test stands where that world's join
        // would: generating, with the waiting screen open, which starts the run at m$start's time.
        TestGame.waitFor(() -> match.getStatus() == MatchStatus.COUNTDOWN);
        long seed = match.getEachTime(MatchStatus.START_GEN);
        // The seed is due about 5000 ms after the countdown begins, within 1000 ms either way.
        assertEquals(System.currentTimeMillis() + 5000, seed, 1000);
        TestGame.waitFor(() -> System.currentTimeMillis() > seed);
        // The status is set only after the seed's time has passed, as the world's join would set
        // it.
        match.setStatus(MatchStatus.START_GEN);
        TestGame.open(new MatchWaitingScreen(null));
        TestGame.waitFor(() -> match.getStatus() == MatchStatus.RUNNING, 40, true);
        // The run never starts before the server's RUNNING time.
        assertTrue(System.currentTimeMillis() >= match.getEachTime(MatchStatus.RUNNING));
        assertNull(TestGame.screen());
        // A running match hides the queue HUD.
        assertFalse(hud().contains(opponent.getNickname()));
    }

    private static OnlineQueue queue() {
        return PelbeBexClient.getCurrentQueue().get();
    }

    /** Clicks the match menu's casual button (its label is drawn over it, not on it). */
    private static void clickCasual(class_437 menu) {
        TestGame.open(menu);
        // The casual button sits 60 pixels above the screen's centre.
        menu.method_25402(menu.field_22789 / 2f, menu.field_22790 / 2f - 60, 0);
    }

    /** A frame, with the queue HUD drawn over it as the game's render hook does. */
    private static String hud() {
        // The frame is drawn first so the HUD's text lands in the same drawn output as the
        // screen's.
        TestGame.drawn();
        QueueInfoHud.getInstance().render();
        return String.join("\n", client.field_1772.getDrawnText());
    }
}
