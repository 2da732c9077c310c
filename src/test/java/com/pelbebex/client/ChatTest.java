package com.pelbebex.client;

import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.utils.UUIDUtils;

import io.socket.client.Socket;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: chat in the match menu and room, and muting a player. The room is drawn but not ticked:
 * its tick fills the member list, which casts itself to a mixin accessor.
 */
public class ChatTest {
    /** The stand-in's spectator. */
    private static final String WATCHER = "3429ca2945344c33b2f9f3fbc48b6b97";
    private static class_310 client;

    @Test
    public void roomChatReachesEveryMemberButNotFromAMutedPlayer() {
        UUID chatter = UUIDUtils.fromString(TestGame.uuid("Chatter"));
        PlayerMuteManager.removePlayer(chatter); // as a run that failed may have left it
        List<Object[]> events = new CopyOnWriteArrayList<>();
        Socket other = room("Chatter", TestGame.uuid("Chatter"), events);
        other.emit("p$chat", "hello room");
        // Waiting for our own copy of the line shows the room is set up before this client sends
        // anything.
        waitForChat("<Chatter> hello room");
        send("hi all");
        waitForChat("<Player> hi all");
        TestGame.waitFor(() -> chats(events).contains("hi all"), 10, false);

        // A muted player's messages are hidden, those already shown too, until unmuted.
        PlayerMuteManager.addPlayer(chatter);
        sleep(500); // the stand-in takes a player's messages at most every half second
        other.emit("p$chat", "still there?");
        TestGame.waitFor(() -> chats(events).contains("still there?"), 10, false);
        // "still there?" has already come back to its sender, and this later message is awaited
        // too, so the muted line would have arrived by the next frame.
        send("after");
        waitForChat("<Player> after");
        assertFalse(frame().contains("Chatter>"));
        // The mute has to survive a reload, so addPlayer must store it where load reads it.
        PlayerMuteManager.load();
        assertTrue(PlayerMuteManager.isMutedPlayer(chatter));
        PlayerMuteManager.removePlayer(chatter);
        // Unmuting brings back lines that were hidden, but a line that arrived while muted was
        // never kept.
        assertTrue(frame().contains("<Chatter> hello room"));
        assertFalse(frame().contains("still there?"));
        other.close();
    }

    @Test
    public void blankTooLongAndTooFastMessagesTypingAndSpectators() {
        List<Object[]> events = new CopyOnWriteArrayList<>();
        Socket watcher = room("Watcher", WATCHER, events);
        // A spectator is never muted.
        PlayerMuteManager.addPlayer(UUIDUtils.fromString(WATCHER));
        watcher.emit("p$writing");
        watcher.emit("p$chat", "watching");
        waitForChat("<Watcher> watching");
        assertTrue(frame().contains("Someone is typing..."));

        // A blank message is not sent; the server refuses one too long and one too soon.
        send("   ");
        // 201 'x' characters: the NULs of a fresh char array are replaced.
        send(new String(new char[201]).replace('\0', 'x'));
        waitForChat("Your message is"); // the line is wrapped
        // Sent right after each other, so "b" is refused as too soon and only "a" is passed on.
        send("a");
        send("b");
        waitForChat("You are sending");
        TestGame.waitFor(() -> chats(events).contains("a"), 10, false);
        // The blank message, the long one and "b" never reached the other player, and order is
        // kept.
        assertEquals("[watching, a]", chats(events).toString());
        PlayerMuteManager.removePlayer(UUIDUtils.fromString(WATCHER));
        watcher.close();
    }

    /** Makes a room from the match menu and has the other player join it by its code. */
    private static Socket room(String name, String uuid, List<Object[]> events) {
        client = TestGame.start();
        sleep(500); // the stand-in takes a player's messages at most every half second
        class_437 menu = TestGame.matchMenu();
        // Kept so the wait below is for a new match, not one left by an earlier test.
        OnlineMatch old = PelbeBexClient.getOnlineMatch().orElse(null);
        menu.method_25402(menu.field_22789 / 2 + 56, menu.field_22790 / 2 + 3, 0);
        TestGame.waitFor(() -> PelbeBexClient.getOnlineMatch().filter(match -> match != old).isPresent(), 10, false);
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        Socket other = TestGame.player(name, uuid, events);
        other.emit("p$queue", 3, match.getCode(), 0);
        // Two players means the joiner is in the host's match, so chat goes to both.
        TestGame.waitFor(() -> match.getPlayers().size() == 2, 10, false);
        return other;
    }

    /** Types the message into the room's chat field and presses Enter. */
    private static void send(String message) {
        TestGame.type(message);
        TestGame.screen().method_25404(257, 0, 0);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitForChat(String line) {
        // Without ticks: ticking the room fills its member list, which fails here; chat still
        // arrives through the client's queued tasks.
        TestGame.waitFor(() -> frame().contains(line), 10, false);
    }

    /** The messages the other player got. */
    private static List<Object> chats(List<Object[]> events) {
        // Events are stored as name then arguments; the message is at index 2.
        return events.stream().filter(e -> e[0].equals("p$chat")).map(e -> e[2]).collect(Collectors.toList());
    }

    private static String frame() {
        // Runs the queued tasks first, then a frame without ticks, as waitFor does.
        client.method_16075();
        client.method_1523(false);
        return String.join("\n", client.field_1772.getDrawnText());
    }
}
