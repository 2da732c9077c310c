package com.pelbebex.client.replay;

import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.VelocityPosFIdentifier;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.gui.screen.match.replay.LiveReplayTimeOffsetScreen;
import com.pelbebex.client.gui.widget.replay.RootReplayCommandGroup;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_1160;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_537;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.Assert.*;

/** Job 10: a player's replay, recorded, handed back by the server, played and moved in time. */
public class ReplayTest {
    @Test
    public void recordsARunAndPlaysItBackMovingInTime() throws Exception {
        class_310 client = TestGame.start();
        // A private room, started as its button would (its screen casts to a mixin accessor, so it
        // is closed): the server relays batches once the match world is due.
        TestGame.matchMenu().method_25402(300, 150, 0);
        client.method_1507(null);
        TestGame.waitFor(() -> PelbeBexClient.getOnlineMatch().isPresent());
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        SocketInstance.getInstance().emit("p$start");
        // Waits for the countdown and for at least 500 ms past the start of generation before
        // recording.
        TestGame.waitFor(() -> match.getStatus() == MatchStatus.COUNTDOWN && System.currentTimeMillis() > match.getEachTime(MatchStatus.START_GEN) + 500);

        // The seed's render task (a mixin cast here) makes the match's replay the recording one.
        PelbeBexClient.setCurrentReplayTracker(match.getReplay().getPersonalPlayerTracker());
        // The player walks east a block a tick for 150 client ticks, recorded as the tick hook does.
        client.field_1687 = new class_638(null, class_1937.field_25179, null);
        class_746 player = client.field_1724 = new class_746(client.field_1687, new class_2338(0, 64, 0), new GameProfile(PelbeBexClient.LOCAL_PLAYER.getUUID(), "me"));
        // x runs from 0 to 149, one entry per tick, so the last tick recorded is 149, as waited
        // for below.
        for (int x = 0; x < 150; x++) {
            player.method_5808(x, 64, 0, 0, 0);
            PelbeBexClient.getCurrentReplayTracker().get().tickTracker();
        }
        PelbeBexClient.getCurrentReplayTracker().get().uploadTimeLineBatch(true);

        // The relayed batches are read into the player's tracker and kept, a line each, in the
        // local replay file.
        OpponentPlayerTracker tracker = match.getReplay().getOpponentPlayerTracker(PelbeBexClient.LOCAL_PLAYER.getUUID()).get();
        // Both are waited for, because a file that does not yet end in a newline would have its
        // last line cut short.
        TestGame.waitFor(() -> tracker.getLastTicks() == 149 && recorded().endsWith("\n"));
        for (String line : recorded().split("\n")) {
            ByteBuffer batch = ReplayManager.decryptByteBuffer(match.getReplay().getSecretKey(), Base64.getDecoder().decode(line));
            // Each decrypted batch opens with the player's UUID as two longs, most significant
            // first.
            assertEquals(PelbeBexClient.LOCAL_PLAYER.getUUID(), new UUID(batch.getLong(), batch.getLong()));
        }

        // Played on the world's server a tick at a time, then moved with the time offset keys.
        class_1132 server = server(client);
        ReplayProcessor processor = match.getReplay().getReplayProcessor();
        // The player stood at x = tick, so the shown x is the tick: one step from 0 shows 2.
        processor.tickTracker(server);
        assertEquals(2, shownX(tracker), 0);
        LiveReplayTimeOffsetScreen screen = (LiveReplayTimeOffsetScreen) TestGame.open(new LiveReplayTimeOffsetScreen(processor));
        // Each key moves 100 ticks: from 2 to 102, then 202 is held at the last tick, 149, then
        // back to 49.
        screen.method_25404(GLFW.GLFW_KEY_RIGHT, 0, 0);
        assertEquals(102, shownX(tracker), 0);
        screen.method_25404(GLFW.GLFW_KEY_RIGHT, 0, 0);
        assertEquals(149, shownX(tracker), 0);
        screen.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0);
        assertEquals(49, shownX(tracker), 0);

        // Once ended, the match's details offer what was relayed as its replay: it is saved, but
        // the stand-in cannot sign it, so watching it is refused.
        SocketInstance.getInstance().emit("p$end");
        // Showing the result throws: its list casts itself to a mixin accessor.
        assertThrows(ClassCastException.class, () -> TestGame.waitFor(() -> match.getStatus() == MatchStatus.DONE));
        // The first of the player's matches is taken as the one just ended.
        int id = ClientUtils.getApiResponse("users/" + PelbeBexClient.LOCAL_PLAYER.getUUIDString() + "/matches")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        class_437 info = TestGame.open(new UserMatchInfoScreen(TestGame.screen(), id));
        TestGame.click("projectelo.button.download_replay");
        TestGame.waitFor(() -> TestGame.drawn().contains("Replay saved.\n" + id + ".rpd"));
        // Reopened because the saved message was shown in place of the details.
        TestGame.open(info);
        TestGame.click("projectelo.button.watch_replay");
        TestGame.waitFor(() -> TestGame.drawn().contains("Failed to download the replay."));

        // The result closed the match's replay stream, once late batches had their time.
        Field stream = OnlineMatch.class.getDeclaredField("replayStream");
        stream.setAccessible(true);
        TestGame.waitFor(() -> {
            try {
                return stream.get(match) == null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 15, true);
    }

    @Test
    public void playbackKeepsPaceAndSeeksWithinTheRecording() {
        class_310 client = TestGame.start();
        client.field_1687 = new class_638(null, class_1937.field_25179, null);
        class_1132 server = server(client);
        ReplayProcessor live = new ReplayProcessor(false, Collections::emptyList);
        ReplayProcessor file = new ReplayProcessor(true, Collections::emptyList);
        // Both trackers hold 300 ticks with x equal to the tick, from 0 to 299.
        OpponentPlayerTracker tracker = walked(live), fromFile = walked(file);

        // Live playback far behind the latest tick catches up two ticks at a time, a file replay
        // never; neither passes the latest tick.
        live.tickTracker(server);
        file.setLive(true);
        // Even when set live, the file replay steps one tick, showing x 1 against 2 for the live
        // one.
        file.tickTracker(server);
        assertEquals(2, shownX(tracker), 0);
        assertEquals(1, shownX(fromFile), 0);
        live.setCurrentTicks(250);
        // From 250, which is 49 ticks behind 299, live steps only one tick, to 251.
        live.tickTracker(server);
        assertEquals(251, shownX(tracker), 0);
        live.setCurrentTicks(299);
        // At the last tick it stays at 299.
        live.tickTracker(server);
        assertEquals(299, live.getCurrentTicks());

        // Moving back rebuilds the player from the start of the recording, never before it.
        live.moveToTick(server, 40);
        assertEquals(40, shownX(tracker), 0);
        // A tick below 0 is held at 0.
        live.moveToTick(server, -5);
        assertEquals(0, shownX(tracker), 0);

        // The spectator menu jumps ten seconds live, within the recording; its end goes live.
        PelbeBexClient.CURRENT_REPLAY = live;
        List<class_537> menu = new RootReplayCommandGroup(true).method_2780();
        // Ten seconds is 200 ticks at 20 a second: from 0 to 200, then 400 is held at 299 and goes
        // live, then back from 299 to 99.
        menu.get(5).method_2783(null);
        assertEquals(200, shownX(tracker), 0);
        menu.get(5).method_2783(null);
        assertEquals(299, shownX(tracker), 0);
        assertTrue(live.isLive());
        menu.get(3).method_2783(null);
        assertEquals(99, shownX(tracker), 0);
        assertFalse(live.isLive());
    }

    @Test
    public void replayedChangesKeepTheirBlockAndTheirPlace() {
        class_310 client = TestGame.start();
        client.field_1687 = new class_638(null, class_1937.field_25179, null);
        class_3218 world = new class_3218(null, null, class_1937.field_25179, null, null, 1L);
        // Returns the one test world for every key, so replayed blocks land in it.
        class_1132 server = new class_1132(Thread.currentThread(), client, null, null, null, null, null, null, null, null, null) {
            @Override
            public class_3218 method_3847(class_5321<class_1937> key) {
                return world;
            }
        };
        OpponentPlayerTracker tracker = new OpponentPlayerTracker(PelbeBexClient.GSON.fromJson("{\"uuid\":\"5c3a0e2b1d9f4e6a8b7c0d1e2f3a4b5c\"}", BasePlayer.class));

        // A block broken where no chunk is loaded is left as air, and comes back when moved before it.
        class_2338 pos = new class_2338(1000, 64, 1000);
        world.method_8652(pos, class_2246.field_10540.method_9564(), 3);
        TimeLine<?> broken = BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD).setPosition(pos).build();
        // The buffer holds 4 bytes of tick 5, 1 byte of type and 9 bytes for the timeline, so
        // anything longer overflows its 14 bytes. The casts let the chain compile where rewind()
        // and flip() return Buffer, as on Java 8.
        tracker.receiveOpponentTimeLine((ByteBuffer) ByteBuffer.allocate(14).putInt(5).put((byte) broken.getType().ordinal()).put((ByteBuffer) broken.toBytes().rewind()).flip());
        tracker.moveTo(server, 5, false);
        assertTrue(world.method_8320(pos).method_26215());
        tracker.moveTo(server, 0, false);
        assertEquals(class_2246.field_10540, world.method_8320(pos).method_26204());

        // Items thrown at one velocity from two places are told apart.
        class_1160 velocity = new class_1160(0, 0.2f, 0);
        // Equal velocity and world alone do not make identifiers equal, because the position
        // counts too.
        assertNotEquals(new VelocityPosFIdentifier(new class_1160(0, 64, 0), WorldTypes.OVERWORLD, velocity), new VelocityPosFIdentifier(new class_1160(3, 64, 0), WorldTypes.OVERWORLD, velocity));
    }

    /** The replay world's integrated server, run by this thread. */
    private static class_1132 server(class_310 client) {
        return client.field_1766 = new class_1132(Thread.currentThread(), client, null, null, null, null, null, null, null, null, null);
    }

    /** A tracker in the processor, given a batch of 300 ticks walking a block east each. */
    private static OpponentPlayerTracker walked(ReplayProcessor processor) {
        OpponentPlayerTracker tracker = new OpponentPlayerTracker(PelbeBexClient.GSON.fromJson("{\"uuid\":\"5c3a0e2b1d9f4e6a8b7c0d1e2f3a4b5c\"}", BasePlayer.class));
        // The buffer has room for 32 bytes an entry, 9600 in all, and an entry longer than 32
        // bytes overflows it. The flip below passes on only the bytes written.
        ByteBuffer batch = ByteBuffer.allocate(300 * 32);
        for (int tick = 0; tick < 300; tick++) {
            TimeLine<?> move = EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD)
                    .setEntityId(EntityMoveTimeLine.PLAYER_ENTITY_ID).setPosition(new class_1160(tick, 64, 0)).build();
            batch.putInt(tick).put((byte) move.getType().ordinal()).put((ByteBuffer) move.toBytes().rewind());
        }
        tracker.receiveOpponentTimeLine((ByteBuffer) batch.flip());
        processor.addTracker(tracker);
        return tracker;
    }

    /** Where the replayed player's stand-in is shown, along x. */
    private static double shownX(OpponentPlayerTracker tracker) {
        return tracker.getEntityManager().getPlayerTracker().getTarget().method_23317();
    }

    private static String recorded() {
        try {
            return FileUtils.readFileToString(PelbeBexClient.TEMP_REPLAY_FILE, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A file that cannot be read yet reads as empty, which does not end in a newline, so
            // waiting goes on.
            return "";
        }
    }
}
