package com.pelbebex.client;

import com.pelbebex.client.gui.AchievementHud;
import com.pelbebex.client.gui.screen.ContentsAgreementScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.socket.SocketInstance;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import java.lang.reflect.Field;

import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: achievements. The game's render calls the HUD through a mixin that is not applied here,
 * so the test calls its render as that hook does, after the frame.
 */
public class AchievementTest {
    /**
     * Shared by both tests, as the client is started once per JVM; connect() makes a new HUD each
     * time but the client stays the same.
     */
    private static class_310 client;
    private static AchievementHud hud;

    @Test
    public void anAchievementFromTheServerIsShownByItsHud() throws Exception {
        connect();
        // The event name comes first and its arguments follow, so this shows as "Best Time 5".
        receive("p$achieve", "bestTime", 5);
        TestGame.waitFor(() -> hud().contains("Achievement Unlocked!\nBest Time 5"));
        assertTrue(hud().contains("Sub13"));
    }

    @Test
    public void achievementsTakeTurnsAndAnUnknownOneShowsNothing() throws Exception {
        connect();
        // The client outlives a single test, so an achievement queued earlier may still be on
        // screen and must leave before this test counts anything.
        TestGame.waitFor(() -> !hud().contains("Achievement Unlocked!")); // one that another test queued
        receive("p$achieve", "mystery", 1);
        receive("p$achieve", "wins", 3);
        // Checked before any frame is played, so neither event may have put a line on the screen
        // yet.
        assertFalse(hud().contains("Achievement Unlocked!"));
        // Each achievement stays seven seconds.
        TestGame.waitFor(() -> hud().contains("Achievement Unlocked!\nWins 3"));
    }

    private static void connect() {
        client = TestGame.start();
        hud = new AchievementHud(client);
        TestGame.open(RankedMainScreen.create());
        if (TestGame.screen() instanceof ContentsAgreementScreen) TestGame.click("projectelo.button.agree");
        TestGame.waitFor(() -> SocketInstance.getInstance().isConnected());
    }

    /** Hands the event to the mod's socket as the game server sends one. */
    private static void receive(Object... args) throws Exception {
        // Read by name through reflection, so renaming the field fails only when the test runs,
        // not when it compiles.
        Field field = SocketInstance.class.getDeclaredField("socket");
        field.setAccessible(true);
        JSONArray data = new JSONArray();
        for (Object arg : args) data.put(arg);
        Packet<JSONArray> packet = new Packet<>(Parser.EVENT, data);
        // The socket only takes packets for its own namespace; without "/" this packet would be
        // dropped.
        packet.nsp = "/";
        ((Socket) field.get(SocketInstance.getInstance())).io().emit(Manager.EVENT_PACKET, packet);
    }

    /** The text of a frame with the HUD drawn over it. */
    private static String hud() {
        // A frame with ticks runs the client's queued work, so an emitted event reaches the HUD
        // before it is drawn.
        client.method_1523(true);
        // Drawn after the frame, as the game's hook does.
        hud.render(new class_4587());
        return String.join("\n", client.field_1772.getDrawnText());
    }
}
