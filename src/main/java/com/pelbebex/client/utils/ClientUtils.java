/*
 * Static helpers for the client side of a match. They start the speedrun timer from a match start
 * time and end a run by changing player game modes and closing the screen. They also turn seed
 * text into a number and fetch JSON from the mod's server API with a 30-second cache. The rest are
 * small formatting, sound, chat, disk and drawing helpers. The cache is one static map shared by
 * getApiResponse and deleteApiResponseCache, and the sound, chat and screen helpers queue their
 * work through the client's execute instead of running it on the calling thread.
 */
package com.pelbebex.client.utils;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.race.WeeklyRace;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.running.RunType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import net.minecraft.class_1109;
import net.minecraft.class_1132;
import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3545;
import net.minecraft.class_445;
import net.minecraft.class_4587;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;
import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.Day;
import org.ocpsoft.prettytime.units.Hour;
import org.ocpsoft.prettytime.units.JustNow;
import org.ocpsoft.prettytime.units.Minute;
import org.ocpsoft.prettytime.units.Second;

public class ClientUtils {
    /**
     * Starts a random-seed timer for the world. When an online match exists and is playing, it
     * also stores startTime on the match, takes the category from the match option, and switches
     * to RTA mode unless the IGT_MODE flag is on. The unpause and setStartTime at the end run with
     * or without a match, so the timer always ends up running from the given startTime.
     */
    public static void initTimer(String worldName, long startTime) {
        InGameTimer.start(worldName, RunType.RANDOM_SEED);
        InGameTimer timer = InGameTimer.getInstance();

        PelbeBexClient.getOnlineMatch().ifPresent(matchInfo -> {
            // This return only leaves the lambda, so a match that is not playing skips the match
            // setup but still gets the unpause below.
            if (!matchInfo.getStatus().isPlaying()) return;

            matchInfo.setStartTime(startTime);

            //Set Category
            timer.setCategory(matchInfo.getOption().getCategory(), false);

            // RTA mode is the default for matches; in-game-time mode is kept only when the match
            // explicitly enables the IGT_MODE flag.
            if (!matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Type.IGT_MODE)) {
                timer.setRTAMode(true);
            }
        });

        timer.setPause(false, "start the timer for elo");
        timer.setStartTime(startTime);
    }

    public static void changeCompleteState() {
        class_310 mcClient = class_310.method_1551();
        // This runs on the client thread because it touches the current screen; the server players
        // are changed on the server thread.
        mcClient.execute(() -> {
            class_1132 server = mcClient.method_1576();
            // When method_1576 returns null, the player step is skipped and only the screen
            // handling below runs.
            if (server != null) {
                server.execute(() -> {
                    for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                        serverPlayerEntity.method_7336(class_1934.field_9219);
                    }
                });
            }

            // A screen of type class_445 is closed through its own method_25419; any other screen,
            // or none, is replaced with null through method_1507.
            if (mcClient.field_1755 instanceof class_445) {
                class_445 creditScreen = (class_445) mcClient.field_1755;
                creditScreen.method_25419();
            } else {
                mcClient.method_1507(null);
            }
        });
    }

    /**
     * Numeric text keeps its value, so "123" gives 123 and "-5" gives -5. Any other text,
     * including numbers outside long range, falls back to String.hashCode widened to long, so
     * "abc" gives 96354 and different strings can share a seed.
     */
    public static long getSeedFromString(String seedString) {
        try {
            return Long.parseLong(seedString);
        } catch (NumberFormatException nfe) {
            return seedString.hashCode();
        }
    }


    // ================================================================================
    // API
    // ================================================================================
    private static final HashMap<String, class_3545<Long, JsonElement>> apiResponseCache = Maps.newHashMap();

    /**
     * Forces the next getApiResponse for this target to go to the network, even inside the
     * 30-second window.
     */
    public static void deleteApiResponseCache(String target) {
        apiResponseCache.remove(target);
    }

    /**
     * Returns the "data" member of the JSON object served at /api/ plus target, reusing a cached
     * copy for 30 seconds after it was fetched. A non-200 status or any exception returns null and
     * stores nothing, so the next call tries the network again.
     */
    @Nullable
    public static JsonElement getApiResponse(String target) {
        try {
            if (apiResponseCache.containsKey(target)) {
                // An entry stays fresh while its fetch time + 30,000 ms >= now. For example, an
                // entry fetched at t=1,000,000 is served until t=1,030,000 inclusive and is
                // dropped on the first call after that.
                if (apiResponseCache.get(target).method_15442() + (1000 * 30) >= System.currentTimeMillis()) {
                    return apiResponseCache.get(target).method_15441();
                } else {
                    apiResponseCache.remove(target);
                }
            }

            // The target is appended without encoding, so callers must pass a ready path and
            // query.
            URL url = new URL(PelbeBexClient.getServerUrl("http") + "/api/" + target);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Only HTTPS connections swap in SSLFixer's socket factory; plain HTTP keeps the
            // default.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
            }

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // A connect over 5 s or a read over 10 s throws, and the catch below turns that into
            // null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);

            // getResponseCode sends the request; the body is read only after a 200 status.
            if (conn.getResponseCode() != 200) return null;

            StringBuilder sb = new StringBuilder();
            // Lines are concatenated without separators, which leaves JSON intact because line
            // breaks between tokens are only whitespace.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String inputLine;
                while ((inputLine = br.readLine()) != null) sb.append(inputLine);
            }

            // A body that is not a JSON object makes getAsJsonObject throw, which ends in the
            // catch and returns null.
            JsonElement result = new JsonParser().parse(sb.toString()).getAsJsonObject().get("data");
            apiResponseCache.put(target, new class_3545<>(System.currentTimeMillis(), result));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ================================================================================
    // Utility
    // ================================================================================
    private static final PrettyTime DEFAULT_TIME = new PrettyTime(Locale.getDefault()).setUnits(new JustNow(), new Second(), new Minute(), new Hour(), new Day());
    /**
     * Treats time as epoch milliseconds and formats it relative to now with units from "just now"
     * up to days, without rounding to a single unit.
     */
    public static String timeToDurationFormat(long time) {
        Date date = new Date(time);
        return DEFAULT_TIME.formatUnrounded(date);
    }

    /**
     * The date style is SHORT or MEDIUM depending on shorten, while the time style is always
     * SHORT, both in the default locale.
     */
    public static String getDateFormat(Date date, boolean shorten) {
        DateFormat dateFormat = DateFormat.getDateTimeInstance(shorten ? DateFormat.SHORT : DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
        String result = dateFormat.format(date);
        // Narrow no-break spaces (U+202F), which some locale data put before the AM/PM marker,
        // become plain spaces. The zone name is the short standard-time name, because of the false
        // argument, even while daylight saving applies.
        return result.replaceAll("\u202F", " ") + " " + TimeZone.getDefault().getDisplayName(false , TimeZone.SHORT);
    }

    public static void playSound(class_3414 soundEvents, float pitch, float volume) {
        class_310 client = class_310.method_1551();
        // Queued through execute, so the sound starts on the client's own thread.
        client.execute(() -> client.method_1483().method_4873(class_1109.method_4757(soundEvents, pitch, volume)));
    }

    public static void playSound(class_3414 soundEvents, class_3419 soundCategory, class_1297 entity, float pitch) {
        // The volume comes from the client option method_1630 for soundCategory. Note the argument
        // order: this overload takes pitch last, while the overload it calls takes volume then
        // pitch.
        playSound(soundEvents, soundCategory, entity, class_310.method_1551().field_1690.method_1630(soundCategory), pitch);
    }

    public static void playSound(class_3414 soundEvents, class_3419 soundCategory, class_1297 entity, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        // entity.method_24515 is read when the queued task runs, not when playSound is called.
        client.execute(() -> client.method_1483().method_4873(new class_1109(soundEvents, soundCategory, volume, pitch, entity.method_24515())));
    }

    public static void stopSound() {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.method_1483().method_4881());
    }

    public static void addMessage(class_2561 text) {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.field_1705.method_1743().method_1812(text));
    }
    /**
     * Returns true whenever a weekly race is playing, whatever the option says. Otherwise it needs
     * both the PRE_GENERATE_ALL_DIM option and a playing online match, and it returns false when
     * neither a race nor a match exists.
     */
    public static boolean shouldPreGenerateAllDimension() {
        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) return true;
        return SpeedRunOption.getOption(RankedOptions.PRE_GENERATE_ALL_DIM) && PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false);
    }

    public static class_1160 vec3dToVector3f(class_243 vec3d) {
        // The double components are narrowed to float, keeping about 7 significant digits.
        return new class_1160((float)vec3d.method_10216(), (float)vec3d.method_10214(), (float)vec3d.method_10215());
    }

    /**
     * Gives usable bytes on the volume holding GLOBAL_PATH divided by 1,048,576 and truncated, so
     * 1,610,612,736 bytes gives 1536.
     */
    public static int getUsableSpaceInDrive() {
        return BigInteger.valueOf(PelbeBexClient.GLOBAL_PATH.toFile().getUsableSpace()).divide(FileUtils.ONE_MB_BI).intValue();
    }

    public static boolean hasEnoughSpaceForReplay() {
        // The 150 threshold is in the same 1,048,576-byte units as getUsableSpaceInDrive.
        return getUsableSpaceInDrive() >= 150;
    }

    public static int getUnixTime() {
        // Seconds since the epoch, truncated toward zero before the cast to int.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static boolean isAprilFirst() {
        // Month and day come from two separate Calendar instances in the default time zone and
        // locale.
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.APRIL && Calendar.getInstance().get(Calendar.DATE) == 1;
    }

    /**
     * Draws the text in color 0 at the eight one-pixel offsets around (x, y) to form an outline.
     * The colored pass must stay last so it is painted over the outline.
     */
    public static void drawTextWithOutLine(class_327 textRenderer, class_4587 matrixStack, class_2561 text, int x, int y, int color) {
        textRenderer.method_27528(matrixStack, text, x+1, y+1, 0);
        textRenderer.method_27528(matrixStack, text, x+1, y, 0);
        textRenderer.method_27528(matrixStack, text, x+1, y-1, 0);
        textRenderer.method_27528(matrixStack, text, x, y-1, 0);
        textRenderer.method_27528(matrixStack, text, x, y+1, 0);
        textRenderer.method_27528(matrixStack, text, x-1, y+1, 0);
        textRenderer.method_27528(matrixStack, text, x-1, y, 0);
        textRenderer.method_27528(matrixStack, text, x-1, y-1, 0);
        textRenderer.method_27528(matrixStack, text, x, y, color);
    }

    /**
     * If the JVM reports no heap limit, maxMemory is Long.MAX_VALUE and this result is
     * correspondingly huge.
     */
    public static long getMaxMemoryMB() {
        // The configured maximum heap, in decimal megabytes (divided by 1,000,000).
        return Runtime.getRuntime().maxMemory() / 1000000;
    }
}
