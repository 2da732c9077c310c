package com.pelbebex.client.anticheat;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestGame;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayListScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Job 15: the anti-cheat's mod whitelist, and replays refused when their signature fails. */
public class AntiCheatTest {
    /** A replay's content as the replay server signs it: its header and no batches. */
    private static final String CONTENT = "{\"key\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"seeds\":{\"overworld\":\"1\",\"nether\":\"2\",\"theEnd\":\"3\",\"rng\":\"4\"},\"players\":[],\"timelines\":[]}\n";

    /** The loader also finds a mod the whitelist does not name, as it would in the mods folder. */
    @BeforeClass
    public static void addModOffTheWhitelist() throws IOException {
        // The directory holds only a fabric.mod.json, which is enough for the loader to see "xray"
        // as a mod. This runs before any test starts the game, so the mod list read at start
        // already includes it.
        Path mod = Files.createTempDirectory("mod");
        Files.write(mod.resolve("fabric.mod.json"), "{\"schemaVersion\":1,\"id\":\"xray\",\"version\":\"1.0.0\"}".getBytes(StandardCharsets.UTF_8));
        // The test's own loader stays the parent, so the mods it already finds are still found and
        // "xray" is the only one added.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{mod.toUri().toURL()}, AntiCheatTest.class.getClassLoader()));
    }

    @Test
    public void flagsModsOffTheWhitelistAndRefusesAReplayFailingItsSignature() throws Exception {
        TestGame.start();
        // The mod is recorded, to be flagged in the log.
        Field disallowed = AntiCheatManager.class.getDeclaredField("disallowedMods");
        disallowed.setAccessible(true);
        // This is an exact list, so any other mod off the whitelist that is reachable from the
        // classpath fails this check as well.
        assertEquals(Collections.singletonList("xray"), disallowed.get(PelbeBexClient.getAntiCheatManager().get()));

        // A replay in the replay folder, signed by a key that is not the replay server's.
        File replay = signed(PelbeBexClient.REPLAY_CACHE_PATH.resolve("foreign.rpd").toFile());
        try {
            // The newest replay is the list's first row.
            replay.setLastModified(System.currentTimeMillis() + 60000L);
            TestGame.open(new ReplayListScreen(null));
            TestGame.screen().method_25402(213, 38, 0);
            TestGame.drawn();
            TestGame.click("projectelo.button.watch_replay");
            TestGame.waitFor(() -> TestGame.screen() instanceof NoticeMessageScreen);
            assertTrue(TestGame.drawn().contains("Failed to load the replay."));
            // The refusal leaves no current replay behind.
            assertNull(PelbeBexClient.CURRENT_REPLAY);
        } finally {
            // Deleted even on failure, so the foreign replay is not left in the shared replay
            // folder for later tests.
            replay.delete();
        }
    }

    @Test
    public void aRefusedGhostReplayLeavesTheRaceWithoutItsGhost() throws Exception {
        TestGame.start();
        File unsigned = File.createTempFile("unsigned", ".rpd");
        // With the newline trimmed, the file is one line with no signature line. It fails as an
        // IOException, whereas a well-formed file with a wrong signature fails as a
        // GeneralSecurityException.
        Files.write(unsigned.toPath(), CONTENT.trim().getBytes(StandardCharsets.UTF_8));
        assertThrows(IOException.class, () -> ReplayManager.convertReplayFile(unsigned));

        // The ghost's replay is in the cache under its record, so it is read, not downloaded.
        BasePlayer ghost = PelbeBexClient.GSON.fromJson("{\"uuid\":\"20a6b22298fc4a4080cc9d1b416b9948\",\"nickname\":\"Quartzling\"}", BasePlayer.class);
        // The cache name must match the ghost exactly: "race-2-" (the race id given below), then
        // the UUID, then "-583200" (the record's time).
        WeeklyRaceRecord record = new WeeklyRaceRecord(1, ghost, 583200L, true);
        // The file is signed by a foreign key, so it is read from the cache and then refused on
        // its signature.
        File cached = signed(PelbeBexClient.REPLAY_CACHE_PATH.resolve("race-2-" + ghost.getUUID() + "-583200.rpd").toFile());
        try {
            assertThrows(GeneralSecurityException.class, () -> ReplayManager.convertReplayFile(cached));
            WeeklyRace race = new WeeklyRace(2, null, 0, Collections.emptyList(), null);
            race.setGhost(record);
            // The race keeps a replay but builds no processor from the refused file, so no ghost
            // runs.
            race.initReplay(true);
            assertNotNull(race.getReplay());
            assertNull(race.getReplayProcessor());
        } finally {
            cached.delete();
            unsigned.delete();
        }
    }

    /** Writes CONTENT with a valid SHA256withRSA signature by a key of the test's own. */
    private static File signed(File file) throws Exception {
        // Each call makes a new 2048-bit key, never the server's. The file is well-formed and
        // fails only on who signed it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(generator.generateKeyPair().getPrivate());
        signature.update(CONTENT.getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(file.toPath().getParent());
        // Layout: the Base64 signature, a newline, then CONTENT byte for byte, including its
        // trailing newline, because that is exactly what was signed.
        Files.write(file.toPath(), (Base64.getEncoder().encodeToString(signature.sign()) + "\n" + CONTENT).getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
