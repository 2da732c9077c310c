package com.pelbebex.client.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.command.MatchSpectateCommand;
import com.pelbebex.client.command.type.MatchSpectateArgumentType;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.gui.screen.match.MatchPlayersScreen;
import com.pelbebex.client.gui.screen.match.MatchSplitScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import io.socket.client.Socket;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
import net.minecraft.class_1132;
import net.minecraft.class_2168;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5289;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 11: spectating a private room's match with /matchspectate and the screens it opens. */
public class SpectateTest {
    static {
        // The stand-in server's spectator account signs in.
        System.setProperty("stub.username", "Watcher");
        // Set when the class loads, before start() signs in with them.
        System.setProperty("stub.uuid", "3429ca29-4534-4c33-b2f9-f3fbc48b6b97");
    }

    @Test
    public void spectatorOpensTheMatchScreens() throws Exception {
        class_310 client = TestGame.start();
        // Registered as the command manager's mixin registers it, run from the integrated server.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        MatchSpectateCommand.register(dispatcher);
        List<String> feedback = new CopyOnWriteArrayList<>();
        // Built only so the source has an integrated server; without one the command opens no
        // screen.
        class_1132 server = new class_1132(Thread.currentThread(), client, null, null, null, null, null, null, null, null, null);
        // Feedback is collected so the error reported for an unknown type can be checked.
        class_2168 source = new class_2168((message, sender) -> feedback.add(message.getString()), null, null, 4, "Watcher", null, server, null);

        // The spectator's room, behind a memory warning only when less than 4 GB of heap is allowed.
        class_437 menu = TestGame.matchMenu();
        assertTrue(PelbeBexClient.LOCAL_PLAYER.isSpectator());
        menu.method_25402(menu.field_22789 / 2 + 60, menu.field_22790 / 2 + 10, 0); // create room
        boolean warned = TestGame.screen() instanceof WarningScreen;
        // Heap is counted in decimal megabytes. For example, 3.5e9 bytes gives 3500, which is
        // under 4096, so the warning shows.
        assertEquals(Runtime.getRuntime().maxMemory() / 1000000 < 4096, warned);
        if (warned) TestGame.click("gui.proceed");
        class_437 room = TestGame.screen();
        // Its member list casts itself to a mixin accessor once filled: no ticks while it is open.
        TestGame.waitFor(() -> PelbeBexClient.getOnlineMatch().isPresent(), 10, false);
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        Socket runner = TestGame.player("Runner", new CopyOnWriteArrayList<>());
        runner.emit("p$queue", 3, match.getCode(), 0);
        TestGame.waitFor(match::isReadyToStart, 10, false);

        // Before the run neither the command nor the game-mode switcher's match entries exist.
        try {
            dispatcher.execute("matchspectate players", source);
            fail();
        } catch (CommandSyntaxException expected) {
        }
        // Three entries of the switcher belong to the match; they appear only once the run has
        // begun.
        assertEquals(class_5289.class_5290.values().length - 3, MatchSpectateCommand.updatedGameModeValues().size());

        // One frame enables the start button before it is clicked.
        client.method_1523(false);
        room.method_25402(room.field_22789 - 125, room.field_22790 - 50, 0); // start, which that frame enabled
        TestGame.waitFor(() -> match.getStatus() == MatchStatus.COUNTDOWN, 10, false);
        // The seed's world cannot be made here (its render task casts the client to a mixin
        // interface): the spectator watches from the seed on, and the runner's progress comes.
        TestGame.open(null);
        TestGame.waitFor(() -> System.currentTimeMillis() > match.getEachTime(MatchStatus.START_GEN));
        match.setStatus(MatchStatus.START_GEN);
        TestGame.waitFor(() -> match.getEachTime(MatchStatus.RUNNING) != null && System.currentTimeMillis() > match.getEachTime(MatchStatus.RUNNING), 40, true);
        runner.emit("p$timeline", "story.enter_the_nether");
        // Spaced apart so the two progress events arrive as separate entries in the order sent;
        // the timeline screen is checked for that order.
        Thread.sleep(200L);
        runner.emit("p$timeline", "nether.find_fortress");
        TestGame.waitFor(() -> match.getTimelines().size() == 2);
        assertEquals(class_5289.class_5290.values().length, MatchSpectateCommand.updatedGameModeValues().size());

        assertEquals(1, dispatcher.execute("matchspectate players", source));
        assertTrue(TestGame.screen() instanceof MatchPlayersScreen);
        String players = TestGame.drawn();
        assertTrue(players.contains("Runner") && players.contains(class_1074.method_4662("projectelo.player.status.enter_fortress")));
        assertEquals(1, dispatcher.execute("matchspectate timelines", source));
        assertTrue(TestGame.screen() instanceof MatchTimelineScreen);
        String timelines = TestGame.drawn();
        // (?s) lets ".*" cross lines. Each nickname must be directly followed by its advancement's
        // title, nether entry first.
        assertTrue(timelines.matches("(?s).*Runner\n" + class_1074.method_4662("advancements.story.enter_the_nether.title") + "\n.*Runner\n" + class_1074.method_4662("advancements.nether.find_fortress.title") + "\n.*"));
        assertEquals(1, dispatcher.execute("matchspectate split_compare", source));
        assertTrue(TestGame.screen() instanceof MatchSplitScreen);
        assertTrue(TestGame.drawn().contains(InGameTimerUtils.timeToStringFormat(match.getTimelines().get(0).getTime())));

        // An unknown type is reported to the source; away from the integrated server nothing opens.
        assertEquals(0, dispatcher.execute("matchspectate inventory", source));
        assertEquals("Couldn't find argument", feedback.get(0));
        TestGame.open(null);
        // With no server the command still succeeds but opens nothing.
        assertEquals(1, dispatcher.execute("matchspectate players", new class_2168((message, sender) -> {}, null, null, 4, "Watcher", null, null, null)));
        assertNull(TestGame.screen());
        // The cursor at 14 is just past "matchspectate ", leaving "Sp". Its match to
        // "split_compare" shows that case is ignored.
        List<String> suggested = new MatchSpectateArgumentType().listSuggestions(null, new SuggestionsBuilder("matchspectate Sp", 14)).get()
                .getList().stream().map(Suggestion::getText).collect(Collectors.toList());
        assertEquals(Collections.singletonList("split_compare"), suggested);
        // Closed so the runner's socket does not outlive the test.
        runner.close();
    }
}
