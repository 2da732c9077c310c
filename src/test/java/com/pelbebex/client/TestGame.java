package com.pelbebex.client;

import com.pelbebex.client.gui.screen.ContentsAgreementScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;

import io.socket.client.IO;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import static org.junit.Assert.assertTrue;

/**
 * Starts the mod once per test JVM as the launcher does, with the game server's stand-in running,
 * and drives the client: frames, screens and clicks.
 */
public final class TestGame {
    /**
     * One client per JVM; start() is synchronized so two callers cannot launch it twice.
     */
    private static class_310 client;

    public static synchronized class_310 start() {
        if (client == null) {
            startServer();
            client = Main.launch();
        }
        return client;
    }

    private static void startServer() {
        // A server already listening is used as it is, and no shutdown hook is added for it.
        if (serverUp()) return;
        try {
            // With "server.script" unset, new File(null) throws, and this is reported as the
            // failure below.
            Process server = new ProcessBuilder("node", new File(System.getProperty("server.script")).getAbsolutePath()).inheritIO().start();
            // Waits for the server to end, so the next test JVM never finds it still listening.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    server.destroy();
                    server.waitFor();
                } catch (InterruptedException ignored) {
                }
            }));
        } catch (Exception e) {
            throw new IllegalStateException("The game server's stand-in could not start", e);
        }
        // No client exists yet, so this only polls the port, for up to ten seconds.
        waitFor(TestGame::serverUp);
    }

    private static boolean serverUp() {
        // The same port player() connects to; the two must stay equal.
        try (Socket ignored = new Socket("localhost", 17432)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Plays frames (with ticks) until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10, true);
    }

    /**
     * Plays frames until the condition holds, failing after the given seconds. Without ticks the
     * open screen is not ticked, but the tasks queued for the client thread still run.
     */
    public static void waitFor(BooleanSupplier condition, int seconds, boolean tick) {
        // 1000L keeps the product a long, so a large seconds value does not overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // A condition that already holds returns without a frame; the timeout is checked
            // before each frame.
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (client != null && !tick) client.method_16075();
            if (client != null) client.method_1523(tick);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class_437 open(class_437 screen) {
        client.method_1507(screen);
        // One frame so the screen has been drawn once before callers look at it.
        client.method_1523(true);
        return screen;
    }

    public static class_437 screen() {
        return client.field_1755;
    }

    /** The text the last frame drew, one string a line. */
    public static String drawn() {
        client.method_1523(true);
        return String.join("\n", client.field_1772.getDrawnText());
    }

    /**
     * The open screen's button labelled with the translation of the key (an option's button: the
     * translation, ": " and its value), also one in a list, waiting until it is there.
     */
    public static class_339 button(String key) {
        String label = class_1074.method_4662(key);
        // An array holder, because a lambda cannot assign a local variable.
        class_339[] found = new class_339[1];
        waitFor(() -> (found[0] = children(screen()).filter(child -> child instanceof class_339).map(child -> (class_339) child)
                .filter(button -> button.method_25369().getString().equals(label) || button.method_25369().getString().startsWith(label + ": "))
                .findFirst().orElse(null)) != null);
        return found[0];
    }

    private static Stream<class_364> children(class_4069 parent) {
        // Depth first: a container comes before its own children, so lists are searched too.
        return parent.method_25396().stream().flatMap(child -> child instanceof class_4069
                ? Stream.concat(Stream.of(child), children((class_4069) child)) : Stream.of(child));
    }

    /** Clicks the button through the open screen, as the mouse does. */
    public static void click(String key) {
        class_339 button = button(key);
        // +1 on each axis lands inside the button's top-left corner.
        screen().method_25402(button.field_22760 + 1, button.field_22761 + 1, 0);
        client.method_1523(true);
    }

    /** Types the text into the open screen's focused element, a character at a time, as the keyboard does. */
    public static void type(String text) {
        for (char c : text.toCharArray()) screen().method_25400(c, 0);
    }

    /**
     * The match menu, opened by the ranked menu's start button once connected (agreeing to the
     * contents agreement when asked). The ranked menu asks for the event at most once a minute; it
     * is made to ask now, and the event is dropped once it has come: with one on, the match menu's
     * render casts its buttons to a mixin accessor.
     */
    public static class_437 matchMenu() {
        start();
        PelbeBexClient.REFRESH_CACHED = 0;
        PelbeBexClient.CURRENT_EVENT = null;
        open(RankedMainScreen.create());
        if (screen() instanceof ContentsAgreementScreen) click("projectelo.button.agree");
        // The event is dropped only after it has come, or a late reply would set it again.
        waitFor(() -> PelbeBexClient.CURRENT_EVENT != null);
        PelbeBexClient.CURRENT_EVENT = null;
        click("projectelo.button.start_match");
        return screen();
    }

    /**
     * Another player, signed in to the game server's stand-in under the name (with the UUID
     * {@link #uuid} makes of it). Every event it gets is added to the list: its name, then its
     * arguments.
     */
    public static io.socket.client.Socket player(String name, List<Object[]> events) {
        return player(name, uuid(name), events);
    }

    /** Another player signed in with the given UUID, e.g. one of the stand-in's data file. */
    public static io.socket.client.Socket player(String name, String uuid, List<Object[]> events) {
        Map<String, String> auth = new HashMap<>();
        auth.put("name", name);
        auth.put("uuid", uuid);
        auth.put("version", "2567");
        io.socket.client.Socket socket = IO.socket(URI.create("http://localhost:17432"), IO.Options.builder().setAuth(auth).build());
        // Each incoming event arrives as one array: name first, then arguments.
        socket.onAnyIncoming(events::add);
        socket.connect();
        // Without ticks, so whatever screen is open is not ticked while connecting.
        waitFor(socket::connected, 10, false);
        return socket;
    }

    public static String uuid(String name) {
        // nameUUIDFromBytes is deterministic, so a name always gives the same 32 hex digits once
        // dashes are removed.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
