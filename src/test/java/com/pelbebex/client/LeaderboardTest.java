package com.pelbebex.client;

import com.pelbebex.client.gui.screen.LeaderboardMenuScreen;
import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.PhaseLeaderboardScreen;

import net.minecraft.class_442;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the Elo and phase leaderboards, with a season chosen. */
public class LeaderboardTest {
    @Test
    public void leaderboardsShowTheChosenSeason() {
        TestGame.start();
        LeaderboardMenuScreen menu = new LeaderboardMenuScreen(new class_442());
        TestGame.open(menu);
        TestGame.click("projectelo.button.elo_leaderboard");
        assertTrue(TestGame.screen() instanceof EloLeaderboardScreen);
        // The current season, best rating first; the next season does not exist yet.
        TestGame.waitFor(() -> TestGame.drawn().contains("Season: 2"));
        // (?s) lets .* cross lines; name and rating sit on lines next to each other, and their
        // order checks best first.
        assertTrue(TestGame.drawn().matches("(?s).*Quartzling\n2140\n.*MossyRun\n1620\n.*Basaltine\n1245\n.*PearlThrower\n880\n.*"));
        // On the newest season ">" has field_22763 false.
        assertFalse(TestGame.button(">").field_22763);
        TestGame.click("<");
        TestGame.waitFor(() -> TestGame.drawn().contains("Season: 1"));
        assertTrue(TestGame.drawn().matches("(?s).*Quartzling\n1980\n.*MossyRun\n1510\n.*Basaltine\n1100\n.*"));
        assertFalse(TestGame.drawn().contains("PearlThrower"));
        // Season 1 is the first, so only ">" is usable.
        assertFalse(TestGame.button("<").field_22763);
        assertTrue(TestGame.button(">").field_22763);

        // The same menu instance is opened again, not a new one.
        TestGame.open(menu);
        TestGame.click("projectelo.title.phase_point_leaderboard");
        assertTrue(TestGame.screen() instanceof PhaseLeaderboardScreen);
        // The current season is shown with its phase, most points first.
        TestGame.waitFor(() -> TestGame.drawn().contains("Phase: 2-3"));
        assertTrue(TestGame.drawn().matches("(?s).*Quartzling\n85\n.*MossyRun\n60\n.*Basaltine\n25\n.*PearlThrower\n5\n.*"));
        TestGame.click("<");
        TestGame.waitFor(() -> TestGame.drawn().contains("Season: 1"));
        assertTrue(TestGame.drawn().matches("(?s).*Quartzling\n120\n.*MossyRun\n75\n.*Basaltine\n10\n.*"));
        // A resize builds the screen again with the chosen season kept.
        TestGame.screen().method_25410(TestGame.start(), 500, 300);
        // Rating before "Season: 1" shows the list and the chosen season both survive the rebuild.
        assertTrue(TestGame.drawn().matches("(?s).*Quartzling\n120\n.*Season: 1"));
    }
}
