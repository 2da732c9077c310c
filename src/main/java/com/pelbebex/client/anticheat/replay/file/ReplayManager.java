package com.pelbebex.client.anticheat.replay.file;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;
import com.pelbebex.client.world.WorldCreatorBuilder;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Replay files (downloading, checking and reading them, then playing them in a spectator world)
 * and the encryption of replay batches.
 * <p>
 * A replay file is UTF-8 text. Its first line is the Base64 SHA256withRSA signature, by the
 * replay server, of every byte after that line; the rest is read by ReplayRecordFile. A file
 * whose signature does not verify against the replay public key is refused.
 */
public class ReplayManager {
    /**
     * With PKCS5 padding the ciphertext is a whole number of 16-byte blocks, at least one. A
     * 20-byte batch becomes 32 bytes, or 48 bytes with the IV.
     */
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    /**
     * AES block size, which is the IV length CBC needs.
     */
    private static final int IV_LENGTH = 16;
    /**
     * Each batch gets a fresh random IV, so identical batches encrypt differently.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The thread waiting to start the replay being opened; clearing or replacing it abandons
     * that start.
     */
    public static Thread REPLAY_LOAD_THREAD = null;
    /**
     * Where leaving a replay goes back to.
     */
    public static class_437 LAST_REPLAY_SCREEN = null;

    /**
     * A random IV followed by the AES/CBC ciphertext.
     */
    public static byte[] encrypt(SecretKey secretKey, byte[] bytes) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(bytes);
        return ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
    }

    /**
     * Reverses encrypt; fails when the key is missing or not the one the batch was encrypted with.
     */
    public static ByteBuffer decryptByteBuffer(SecretKey secretKey, byte[] bytes) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHER);
        // The IV is read from the first IV_LENGTH bytes. Input shorter than that throws
        // IllegalArgumentException here, not a GeneralSecurityException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(bytes, 0, IV_LENGTH));
        // A wrong key usually fails the padding check as a BadPaddingException. The result is
        // wrapped at position 0.
        return ByteBuffer.wrap(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH));
    }

    /**
     * A weekly race record's replay, kept in the replay cache under its time so a newer record
     * is fetched again.
     */
    @Nullable
    public static File downloadReplayFile(WeeklyRace race, WeeklyRaceRecord record) {
        String player = record.getPlayer().getUUID().toString();
        // The record time is part of the cache name, so a new record for the same player misses
        // the cache and is downloaded.
        return download("race/" + race.getID() + "/" + player, "race-" + race.getID() + "-" + player + "-" + record.getTime(), true);
    }

    /**
     * A match's replay; with cache it is kept among the last REPLAY_CACHE_COUNT replays under the
     * name and not fetched again.
     */
    @Nullable
    public static File downloadReplayFile(int matchId, String name, boolean cache) {
        return download(String.valueOf(matchId), name, cache);
    }

    @Nullable
    private static File download(String path, String name, boolean cache) {
        try {
            // The cache path depends only on the name. Without cache, every call gets its own temp
            // file.
            File file = cache ? PelbeBexClient.REPLAY_CACHE_PATH.resolve(name + ".rpd").toFile() : File.createTempFile("replay-" + name, ".rpd");
            // A cached file is returned as it is: no download and no trimming of the cache.
            if (cache && file.isFile()) return file;
            if (!cache) file.deleteOnExit();
            // Timeouts are 5 s to connect and 30 s to read. A failure ends in the IOException
            // branch and returns null.
            FileUtils.copyURLToFile(new URL(PelbeBexClient.REPLAY_CDN_URL + path), file, 5000, 30000);

            // listFiles returns null when the directory cannot be listed, and then no trimming
            // happens.
            File[] cached = cache ? PelbeBexClient.REPLAY_CACHE_PATH.toFile().listFiles() : null;
            if (cached != null) {
                // Only the newest downloads are kept.
                Arrays.sort(cached, Comparator.comparingLong(File::lastModified).reversed());
                // Every file in the directory counts. The file just downloaded is the newest, so
                // it survives as long as REPLAY_CACHE_COUNT is at least 1.
                for (int i = AntiCheatConfig.REPLAY_CACHE_COUNT; i < cached.length; i++) cached[i].delete();
            }
            return file;
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to download replay '{}'.", path, e);
            return null;
        }
    }

    /**
     * Checks the file's signature, then reads it.
     */
    public static ReplayRecordFile convertReplayFile(File file) throws IOException, GeneralSecurityException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        int lineEnd = 0;
        while (lineEnd < bytes.length && bytes[lineEnd] != '\n') lineEnd++;
        if (lineEnd == bytes.length) throw new IOException("Not a replay file: " + file.getName());

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(AntiCheatConfig.REPLAY_PUBLIC_KEY);
        // The signed bytes are exactly those after the first newline. For "SIG\nBODY", lineEnd is
        // 3 and bytes 4 to the end are verified.
        signature.update(bytes, lineEnd + 1, bytes.length - lineEnd - 1);
        // trim drops a '\r' before the newline. Invalid Base64 throws IllegalArgumentException.
        if (!signature.verify(Base64.getDecoder().decode(new String(bytes, 0, lineEnd, StandardCharsets.UTF_8).trim()))) {
            throw new GeneralSecurityException("The replay signature does not verify: " + file.getName());
        }
        // Only bytes that passed verification are parsed.
        return new ReplayRecordFile(new String(bytes, lineEnd + 1, bytes.length - lineEnd - 1, StandardCharsets.UTF_8));
    }

    /**
     * Opens the replay's seeds as a spectator world and, once it has been joined, plays the replay
     * there. Leaving goes back to the parent.
     */
    public static void playReplayProcessor(class_437 parent, ReplayRecordFile replay) {
        LAST_REPLAY_SCREEN = parent;
        class_310 client = class_310.method_1551();
        ReplayProcessor processor = replay.getProcessor();

        Thread loadThread = new Thread(() -> {
            try {
                // Polls every 100 ms until both values are non-null. It stops early once another
                // thread has become the loader.
                while (REPLAY_LOAD_THREAD == Thread.currentThread() && (client.method_1576() == null || client.field_1687 == null)) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                return;
            }
            // The loop also ends when this thread has been replaced, and a replaced thread must
            // not start its replay.
            if (REPLAY_LOAD_THREAD != Thread.currentThread()) return;
            PelbeBexClient.CURRENT_REPLAY = processor;
            processor.setActive(true);
        }, "Replay Loader");

        client.execute(() -> {
            // Any running replay is left before the new world is created.
            PelbeBexClient.exitReplay();
            new WorldCreatorBuilder(replay.getSeed("overworld"), replay.getSeed("nether"))
                    .setTheEndSeed(replay.getSeed("theEnd"))
                    .setRNGSeed(replay.getSeed("rng"))
                    .spectate()
                    .build().start();
            // The thread is assigned before it starts; otherwise its first loop check would fail
            // and it would return without starting the replay.
            REPLAY_LOAD_THREAD = loadThread;
            loadThread.start();
        });
    }
}
