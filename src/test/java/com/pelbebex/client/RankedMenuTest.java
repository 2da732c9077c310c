/*
 * Drives the ranked main screen: the contents agreement shown when none is stored, the socket
 * sign-in, the screens its buttons open, and the screens the server's refusals lead to. The
 * agreement lives in the PRODUCT_AGREEMENT option, cleared at the start of each test so the
 * agreement screen comes first. SocketInstance's connection and its static auth map are shared by
 * the whole JVM; the first test closes the connection and edits that map by reflection, so each
 * later RankedMainScreen signs in with the altered UUID. Before each click, assertOpens reopens
 * the menu, so every button is tried from the same screen.
 */
package com.pelbebex.client;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.ContentsAgreementScreen;
import com.pelbebex.client.gui.screen.LeaderboardMenuScreen;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.ModOptionCategoryScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.info.UserSearchScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayListScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.socket.SocketStatus;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the ranked menu. */
public class RankedMenuTest {
    @Test
    public void menuConnectsOpensItsScreensAndShowsAFailedSignIn() throws Exception {
        class_310 client = TestGame.start();
        SpeedRunOption.setOption(RankedOptions.PRODUCT_AGREEMENT, "");
        TestGame.open(RankedMainScreen.create());
        assertTrue(TestGame.screen() instanceof ContentsAgreementScreen);
        TestGame.click("projectelo.button.agree");
        // Agreeing stores a non-empty value; declining, in the second test, leaves it empty.
        assertFalse(SpeedRunOption.getOption(RankedOptions.PRODUCT_AGREEMENT).isEmpty());
        class_437 menu = TestGame.screen();
        assertTrue(menu instanceof RankedMainScreen);

        // The hello names the signed-in player.
        TestGame.waitFor(() -> SocketInstance.getInstance().isConnected() && PelbeBexClient.LOCAL_PLAYER != null);
        assertEquals(client.method_1548().method_1676(), PelbeBexClient.LOCAL_PLAYER.getNickname());
        // The session's UUID carries dashes and the player's string form has none, so they are
        // stripped before comparing.
        assertEquals(client.method_1548().method_1673().replace("-", ""), PelbeBexClient.LOCAL_PLAYER.getUUIDString());

        // The left-hand buttons carry labels, the right-hand ones are icons 24 px apart.
        assertOpens(menu, () -> TestGame.click("projectelo.button.settings"), ModOptionCategoryScreen.class);
        // The argument is the distance from the bottom; 146 is three 24 px steps above 74, so the
        // icons between are not clicked here.
        assertOpens(menu, () -> clickIcon(menu, 50), UserProfileScreen.class);
        assertOpens(menu, () -> clickIcon(menu, 74), LeaderboardMenuScreen.class);
        assertOpens(menu, () -> clickIcon(menu, 146), UserSearchScreen.class);
        assertOpens(menu, () -> clickIcon(menu, 170), ReplayListScreen.class);
        // The start button, clicked without drawing: with an event on, the match menu's render
        // casts its buttons to a mixin accessor.
        assertOpens(menu, () -> menu.method_25402(31, menu.field_22790 - 97, 0), MatchMenuScreen.class);

        // A sign-in the server refuses (the stored sign-in's UUID is spoiled here) shows the
        // failure button, which leaves the menu.
        TestGame.open(menu);
        // Closing and waiting for DISCONNECTED makes the next menu sign in again instead of
        // keeping the open connection.
        SocketInstance.getInstance().close();
        TestGame.waitFor(() -> SocketInstance.getInstance().getStatus() == SocketStatus.DISCONNECTED);
        // authMap is static, so it is read with a null target; the map itself is changed, not a
        // copy.
        Field auth = SocketInstance.class.getDeclaredField("authMap");
        auth.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, String> authMap = (Map<String, String>) auth.get(null);
        // The change stays in the map, so the ban check below signs in with a UUID from this same
        // map too.
        authMap.put("uuid", "none");
        TestGame.open(new RankedMainScreen(new class_442()));
        TestGame.waitFor(() -> SocketInstance.getInstance().getStatus() == SocketStatus.FAILED_AUTH);
        assertTrue(TestGame.drawn().contains("Authentication failed."));
        // The failure button leaves for a class_442 screen, the type given to the menu as its
        // parent.
        TestGame.click("gui.cancel");
        assertTrue(TestGame.screen() instanceof class_442);

        // A player the server's data bans is refused with the ban, which the menu shows.
        authMap.put("uuid", "e5b1f0c27a9d4b3c8f6e2d1a0b9c8d7e");
        TestGame.open(new RankedMainScreen(new class_442()));
        TestGame.waitFor(() -> SocketInstance.getInstance().getStatus() == SocketStatus.BANNED);
        // (?s) lets .* cross the line breaks between drawn lines, and \n+ allows blank lines
        // before the reason; the expiry text is matched loosely.
        assertTrue(TestGame.drawn().matches("(?s).*Your account has been banned from online matches.\n+Reason: Modified client\nBan expires .*\nBan ID: 17.*"));
    }

    @Test
    public void aDeclinedAgreementGoesBackToTheTitleAndAsksAgain() {
        TestGame.start();
        SpeedRunOption.setOption(RankedOptions.PRODUCT_AGREEMENT, "");
        TestGame.open(RankedMainScreen.create());
        TestGame.click("projectelo.button.disagree");
        assertTrue(TestGame.screen() instanceof class_442);
        // Escape declines as well.
        TestGame.open(RankedMainScreen.create());
        assertTrue(TestGame.screen() instanceof ContentsAgreementScreen);
        // Key 256 is Escape in GLFW.
        TestGame.screen().method_25404(256, 0, 0);
        assertTrue(TestGame.screen() instanceof class_442);
        // Declining stores nothing, so the agreement is asked for again next time.
        assertEquals("", SpeedRunOption.getOption(RankedOptions.PRODUCT_AGREEMENT));
    }

    private static void assertOpens(class_437 menu, Runnable click, Class<?> screen) {
        TestGame.open(menu);
        // Waiting for the start button makes sure the menu's widgets are built before the click.
        TestGame.button("projectelo.button.start_match");
        click.run();
        // The open screen's class name is the failure message, naming the screen that opened
        // instead.
        assertTrue(TestGame.screen().getClass().getSimpleName(), screen.isInstance(TestGame.screen()));
    }

    /** Clicks the icon button the given height above the bottom. */
    private static void clickIcon(class_437 menu, int up) {
        // The click lands 39 px in from the right edge and 1 px below the icon's top edge, which
        // sits up px above the bottom.
        menu.method_25402(menu.field_22789 - 39, menu.field_22790 - up + 1, 0);
    }
}
