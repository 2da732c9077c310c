/*
 * Searches for players in the running client and follows what the server returns: a found name
 * opens a profile, its matches tab lists a match, and that match opens its details. The second
 * test types a name holding characters a name cannot have, and searches for a player who does not
 * exist.
 */
package com.pelbebex.client;

import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.info.UserSearchScreen;

import net.minecraft.class_437;
import net.minecraft.class_442;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: a player's profile, their matches, a match's details, and user search. */
public class ProfileTest {
    @Test
    public void searchOpensAProfileItsMatchesAndAMatch() {
        TestGame.start();
        TestGame.open(new UserSearchScreen(new class_442()));
        TestGame.type("mossyrun");
        TestGame.click("projectelo.button.search");
        // The search swaps the open screen, so the profile is read from the client after the click
        // and kept for the tab and row clicks below.
        class_437 profile = TestGame.screen();
        assertTrue(profile instanceof UserProfileScreen);
        // The profile data comes after the screen opens, so frames are played until its win count
        // is drawn.
        TestGame.waitFor(() -> TestGame.drawn().contains("Wins: 0 / 1"));
        assertTrue(TestGame.drawn().matches("(?s).*MossyRun\nDiamond \\[1620] #2\nBest Time: -\n.*Playtime: 0.1h\n.*"));

        // The matches tab lists the lost ranked match; a click on it opens its details.
        profile.method_25402(profile.field_22789 / 2 + 3, profile.field_22790 - 53, 0);
        TestGame.waitFor(() -> TestGame.drawn().contains("Ranked Match - Lose"));
        profile.method_25402(profile.field_22789 / 2, 42, 0);
        assertTrue(TestGame.screen() instanceof UserMatchInfoScreen);
        TestGame.waitFor(() -> TestGame.drawn().contains("Final Time: 10:12.345"));
        assertTrue(TestGame.drawn().matches("(?s).*Winner:\nQuartzling\n.*Seed Type: Village\n.*Nether\n01:38.000 \\(-00:23.500\\)\n02:01.500 \\(\\+00:23.500\\)\n.*"));
    }

    @Test
    public void searchTakesNamesOnlyAndAnUnknownNameIsNotFound() {
        TestGame.start();
        TestGame.open(new UserSearchScreen(new class_442()));
        assertFalse(TestGame.button("projectelo.button.search").field_22763);
        TestGame.type("no body!");
        // The space and the exclamation mark are dropped as they are typed.
        assertTrue(TestGame.drawn().contains("nobody"));
        // Key 257, Enter in GLFW, searches as the button does; an unknown name still opens a
        // profile screen.
        TestGame.screen().method_25404(257, 0, 0);
        assertTrue(TestGame.screen() instanceof UserProfileScreen);
        TestGame.waitFor(() -> TestGame.drawn().contains("Player not found."));
    }
}
