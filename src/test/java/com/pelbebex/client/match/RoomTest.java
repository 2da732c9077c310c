package com.pelbebex.client.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.InsertMatchCodeScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.widget.MatchPresetListWidget;
import com.pelbebex.client.gui.widget.MatchRoomMemberListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;

import io.socket.client.Socket;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: a private room. Its member list casts itself to a mixin accessor once filled, so the room
 * screen is drawn here without ticks, and clicked where its widgets are.
 */
public class RoomTest {
    /**
     * Held statically so click() and frame() can reach them.
     */
    private static class_310 client;
    private static class_437 room;

    @Test
    public void hostTakesRequestsKicksEditsAndStarts() {
        client = TestGame.start();
        class_437 menu = TestGame.matchMenu();
        menu.method_25402(menu.field_22789 / 2 + 60, menu.field_22790 / 2 + 10, 0); // create room
        room = TestGame.screen();
        frames(() -> PelbeBexClient.getOnlineMatch().map(OnlineMatch::isHost).orElse(false));
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        assertEquals(MatchType.PRIVATE, match.getType());
        // The code stays hidden until the toggle is clicked.
        assertFalse(frame().contains(match.getCode()));
        click(room.field_22789 / 2 + 5, 30); // toggle
        assertTrue(frame().contains(match.getCode()));

        // With requests on, a request waits on the request page: accepted, the player joins;
        // kicked, they leave; asking again and denied, they stay out.
        click(room.field_22789 / 2 - 60, 35); // requests page
        click(room.field_22789 / 2, 30); // requests on
        assertTrue(match.isJoinRequest());
        List<Object[]> events = new CopyOnWriteArrayList<>();
        Socket guest = TestGame.player("Guest", events);
        guest.emit("p$queue", 3, match.getCode(), 0);
        // The guest's name is followed on the next drawn line by the accept mark.
        frames(() -> frame().contains("Guest\n✔"));
        click(290, 60); // the first row's accept
        frames(() -> match.getPlayers().size() == 2);
        // The member list cannot be filled here: the guest's row is made as the list makes it.
        new MatchRoomMemberListWidget.RoomMemberEntry(client, match.getPlayers().get(1), match, false).method_25396().get(0).method_25402(1, 1, 0);
        // Both sides are checked: the room drops the guest and the guest receives p$leave.
        frames(() -> match.getPlayers().size() == 1 && received(events, "p$leave"));
        // In a room of another type the row's button mutes, and is labelled so when drawn.
        MatchRoomMemberListWidget.RoomMemberEntry other = new MatchRoomMemberListWidget.RoomMemberEntry(client, OnlinePlayer.ANONYMOUS_PLAYER,
                new OnlineMatch(MatchType.CASUAL, null, match.getPlayers(), null, "", 2, new MatchOption()), false);
        // The label is set by drawing, so it is checked only after a render.
        other.renderWidget(new class_4587(), 0, 0, 0, 200, 34, 0, 0, false, 0, 0);
        assertEquals(class_1074.method_4662("projectelo.button.mute"), ((class_339) other.method_25396().get(0)).method_25369().getString());
        guest.emit("p$queue", 3, match.getCode(), 0);
        frames(() -> frame().contains("Guest\n✔"));
        click(312, 60); // deny
        // A prefix match: the event name and its reason; any later arguments are ignored.
        frames(() -> received(events, "p$reject", "rejected_request"));
        assertEquals(1, match.getPlayers().size());
        // A request withdrawn leaves the page.
        guest.emit("p$queue", 3, match.getCode(), 0);
        frames(() -> frame().contains("Guest\n✔"));
        guest.emit("p$req_cancel");
        frames(() -> !frame().contains("Guest\n✔"));
        guest.close();

        // An option edited and closed comes back from the server as the room's.
        click(room.field_22789 / 2, room.field_22790 - 20); // back
        click(room.field_22789 - 60, room.field_22790 - 50); // options
        click(10, 160); // game mode tab
        click((room.field_22789 + 80) / 2, 50); // next game mode
        // The server replaces the option object, so the check is on identity, not contents.
        MatchOption edited = match.getOption();
        click(10, room.field_22790 - 20); // close, sending the options
        frames(() -> match.getOption() != edited && match.getOption().getGameMode() instanceof ScoutRouteGameMode);

        // A preset saved from the room keeps the options as they were: applied, it brings them back.
        MatchPresetListWidget presets = new MatchPresetListWidget(client, (RankedScreen) room);
        // The nanoTime suffix keeps the name from colliding with presets left in the shared store.
        String name = "RoomTest" + System.nanoTime();
        presets.tryExport(name);
        presets.method_25313(presets.method_25396().stream().filter(entry -> entry.getPreset().getName().equals(name)).findFirst().get());
        int timeLimit = match.getOption().getTimeLimit();
        // Changed after the export, so apply() must restore the saved value.
        match.getOption().setTimeLimit(timeLimit + 10);
        presets.apply();
        assertEquals(timeLimit, match.getOption().getTimeLimit());
        // Removed so the preset does not outlive the test.
        presets.deleteFromPresets();

        // Started, the countdown runs; the seed keeps the host's options as the last used and
        // begins the scouting phase (the world it makes cannot be made here).
        click(room.field_22789 - 125, room.field_22790 - 50); // start
        frames(() -> match.getStatus() == MatchStatus.COUNTDOWN);
        assertTrue(frame().contains(class_1074.method_4662("projectelo.text.roommessage.ready", 5)));
        // Identity: the last-used option is the room's very object.
        frames(() -> PelbeBexClient.LAST_MATCH_OPTION == match.getOption());
        assertTrue(((ScoutRouteGameMode) match.getOption().getGameMode()).isScouting());
    }

    @Test
    public void joinsARoomByItsCode() {
        client = TestGame.start();
        List<Object[]> events = new CopyOnWriteArrayList<>();
        Socket host = TestGame.player("Host", events);
        host.emit("p$queue", 3, null, 0);
        frames(() -> received(events, "m$init"));
        // The room's code is the third argument of the host's m$init event.
        String code = (String) events.stream().filter(event -> event[0].equals("m$init")).findFirst().get()[2];

        // A wrong code is turned away with a notice.
        typeCode("NOPE");
        frames(() -> TestGame.screen() instanceof NoticeMessageScreen);
        assertTrue(TestGame.drawn().contains(class_1074.method_4662("projectelo.text.failed_find_match.invalid_code")));

        // With the host's requests on, the room's code asks to join; let in, the player is a
        // member, who can leave.
        host.emit("p$req_toggle", 1);
        // Typed with a leading space; the join still finds the room.
        typeCode(" " + code);
        room = TestGame.screen();
        frames(() -> frame().contains(class_1074.method_4662("projectelo.text.roommessage.waiting")));
        // Accepting is keyed on the local player's UUID string.
        host.emit("p$req_result", PelbeBexClient.LOCAL_PLAYER.getUUIDString(), 1);
        frames(() -> PelbeBexClient.getOnlineMatch().map(match -> code.equals(match.getCode())).orElse(false));
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        assertFalse(match.isHost());
        assertEquals("Host", match.getHost().getNickname());
        assertEquals(2, match.getPlayers().size());
        frames(() -> received(events, "m$join"));
        click(room.field_22789 - 70, room.field_22790 - 20); // leave
        // The room must be gone locally and the host must also see m$leave.
        frames(() -> !PelbeBexClient.getOnlineMatch().isPresent() && received(events, "m$leave"));
        host.close();

        // A preset saved outside a match can still be chosen and applied.
        MatchPresetListWidget presets = new MatchPresetListWidget(client, (RankedScreen) room);
        String name = "RoomTest" + System.nanoTime();
        presets.tryExport(name);
        presets.method_25313(presets.method_25396().stream().filter(entry -> entry.getPreset().getName().equals(name)).findFirst().get());
        presets.apply();
        presets.deleteFromPresets();
    }

    /** From the match menu's join button, types the code and presses Enter. */
    private static void typeCode(String code) {
        class_437 menu = TestGame.matchMenu();
        menu.method_25402(menu.field_22789 / 2 + 60, menu.field_22790 / 2 - 70, 0); // join room
        class_437 screen = TestGame.screen();
        assertTrue(screen instanceof InsertMatchCodeScreen);
        // The join button is inactive while no code is typed.
        assertFalse(TestGame.button("projectelo.button.join_room").field_22763);
        code.chars().forEach(c -> screen.method_25400((char) c, 0));
        assertTrue(TestGame.button("projectelo.button.join_room").field_22763);
        // Key 257 is GLFW's Enter.
        screen.method_25404(257, 0, 0);
    }

    private static boolean received(List<Object[]> events, Object... event) {
        // The recorded arguments must begin with the given ones, compared with equals, so an
        // Integer never matches a Long. An empty event matches any recorded one.
        return events.stream().anyMatch(args -> args.length >= event.length && Arrays.asList(args).subList(0, event.length).equals(Arrays.asList(event)));
    }

    /** Clicks the room screen after a frame, which lays out the page for what has come. */
    private static void click(int x, int y) {
        // The first frame lays out the page for what has arrived; the second shows the click's
        // effect.
        frame();
        room.method_25402(x, y, 0);
        frame();
    }

    private static void frames(BooleanSupplier condition) {
        TestGame.waitFor(condition, 10, false);
    }

    /** A frame without a tick; what it drew. */
    private static String frame() {
        client.method_16075();
        client.method_1523(false);
        return String.join("\n", client.field_1772.getDrawnText());
    }
}
