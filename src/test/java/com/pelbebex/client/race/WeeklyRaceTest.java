package com.pelbebex.client.race;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.gui.screen.race.RaceResultScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.Consumer;

import net.minecraft.class_1928;
import net.minecraft.class_437;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Job 9: the weekly race, from the week's screen to the run the server records. */
public class WeeklyRaceTest {
    /** Race 1 of the server stand-in's data ends at this second. */
    private static final long RACE_1_END = 1796500000L * 1000L;

    /**
     * Each step relies on the race the previous steps left current, so the steps cannot be run
     * apart or reordered.
     */
    @Test
    public void startsTheWeeksRaceAndSubmitsTheCompletedRun() {
        // The match menu's weekly race button opens the latest week.
        TestGame.matchMenu().method_25402(213, 160, 0);
        // Polled until drawn, so the test does not depend on when the week's text first appears.
        TestGame.waitFor(() -> TestGame.drawn().contains("Week - #2"));
        assertTrue(TestGame.drawn().contains("Quartzling"));

        // Start sets the run up; creating its world then casts the generator options to a mixin
        // interface, which is as far as it goes here.
        assertThrows(ClassCastException.class, () -> TestGame.click("projectelo.button.start"));
        // The run was set up before world creation threw, so the current race is present here.
        WeeklyRace race = PelbeBexClient.getCurrentRace().get();
        assertTrue(race.isRunning() && PelbeBexClient.getCurrentReplayTracker().get().isActive());

        // The run's timer completes: the result screen follows the run to the server's record.
        ClientUtils.initTimer("race", System.currentTimeMillis() - 65000L);
        InGameTimer.getInstance().complete();
        TestGame.waitFor(() -> race.getResult().getPhase() == 2);
        assertTrue(TestGame.screen() instanceof RaceResultScreen);
        assertTrue(TestGame.drawn().contains("Your run has been recorded."));

        // The week, asked for again (a real run outlasts the 30 s the last answer is kept), now
        // shows the run as my record, the fastest on its board.
        ClientUtils.deleteApiResponseCache("weekly-race/2?uuid=" + PelbeBexClient.LOCAL_PLAYER.getUUIDString());
        TestGame.open(new RaceInfoScreen(TestGame.screen(), 2));
        TestGame.waitFor(() -> TestGame.drawn().contains("01:05."));
        assertTrue(TestGame.drawn().contains("(#1)"));
    }

    @Test
    public void showsANewBestOnlyWhenFasterAndKeepsTheRaceWorldUntilTheResultIsShown() {
        TestGame.matchMenu();
        // A paused timer holds its time, so the previous record can equal it.
        ClientUtils.initTimer("race", System.currentTimeMillis() - 65000L);
        InGameTimer.getInstance().setPause(true, "result");
        long time = InGameTimer.getInstance().getInGameTime();
        RaceResultScreen screen = null;
        // With a record equal to the time, "New Best!" is not drawn; with a record 1 ms slower, it
        // is. A tie is not a new best.
        for (long record : new long[]{time, time + 1}) {
            WeeklyRace race = new WeeklyRace(2, null, 0, Collections.emptyList(), new WeeklyRaceRecord(4, null, record, true));
            // The screen from the last pass, with the slower record, is the one closed below.
            screen = (RaceResultScreen) TestGame.open(new RaceResultScreen(new RaceInfoScreen(), race));
            assertEquals(record > time, TestGame.drawn().contains("New Best!"));
        }

        // Closing goes back to the race world, but only once the result has had its time.
        TestGame.click("gui.done");
        // Neither Done nor Escape closes the screen before markEnd.
        screen.method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertSame(screen, TestGame.screen());
        screen.markEnd();
        TestGame.drawn();
        TestGame.click("gui.done");
        assertNull(TestGame.screen());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void endedWeeksOnlyPracticeAndPracticeRecordsNothing() throws Exception {
        class_437 menu = TestGame.matchMenu();
        open(menu, 1);
        // RACE_1_END is 1796500000 s in milliseconds. Comparing it with the clock lets the checks
        // hold both before and after race 1 ends.
        boolean ended = System.currentTimeMillis() > RACE_1_END;
        // Starting and the next week are exact complements; the first week has no previous one.
        assertEquals(!ended, TestGame.button("projectelo.button.start").field_22763);
        assertEquals(ended, TestGame.button(">").field_22763);
        assertFalse(TestGame.button("<").field_22763);

        // Practice starts world creation too, so it throws the same ClassCastException.
        assertThrows(ClassCastException.class, () -> TestGame.click("projectelo.button.practice"));
        WeeklyRace race = PelbeBexClient.getCurrentRace().get();
        assertTrue(race.isPracticing() && !race.isRunning());
        assertFalse(PelbeBexClient.getCurrentReplayTracker().get().isActive());
        // The practice world takes the race's rules: the first week keeps the fortress rule on.
        Field rules = WorldCreator.class.getDeclaredField("gameRulesConsumer");
        rules.setAccessible(true);
        class_1928 gameRules = new class_1928();
        ((Consumer<class_1928>) rules.get(WorldCreator.getInstance())).accept(gameRules);
        assertTrue(gameRules.method_8355(RankedGameRules.STANDARDIZED_FORTRESS_SPAWN));
    }

    @Test
    public void aChosenGhostIsRememberedForItsWeekUntilDeselected() {
        class_437 menu = TestGame.matchMenu();
        // The chosen ghost is kept in this option, so clearing it keeps earlier runs from leaving
        // a selection.
        SpeedRunOption.setOption(RankedOptions.LAST_SELECT_RACE_GHOST, null);
        open(menu, 2);
        assertFalse(TestGame.button("projectelo.title.deselect").field_22764);
        // A left click on the board's first row races against that run; it has no replay to watch.
        TestGame.screen().method_25402(100, 50, 0);
        TestGame.drawn();
        assertTrue(TestGame.button("projectelo.title.deselect").field_22764);
        assertFalse(TestGame.button("projectelo.button.watch_replay").field_22763);

        open(menu, 2);
        // A new screen still shows the choice, because it is kept in the option rather than in the
        // screen.
        assertTrue(TestGame.button("projectelo.title.deselect").field_22764);
        TestGame.click("projectelo.title.deselect");
        open(menu, 2);
        assertFalse(TestGame.button("projectelo.title.deselect").field_22764);
    }

    private static void open(class_437 parent, int week) {
        TestGame.open(new RaceInfoScreen(parent, week));
        TestGame.waitFor(() -> TestGame.drawn().contains("Week - #" + week));
    }
}
