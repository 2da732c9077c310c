package com.pelbebex.client;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import static org.junit.Assert.assertTrue;

/**
 * Starts the mod once per test JVM as the launcher does, with the game server's stand-in running,
 * and drives the client: frames, screens and clicks.
 */
public final class TestGame {
    private static class_310 client;

    public static synchronized class_310 start() {
        if (client == null) {
            startServer();
            client = Main.launch();
        }
        return client;
    }

    private static void startServer() {
        if (serverUp()) return;
        try {
            Process server = new ProcessBuilder("node", new File(System.getProperty("server.script")).getAbsolutePath()).inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        } catch (Exception e) {
            throw new IllegalStateException("The game server's stand-in could not start", e);
        }
        waitFor(TestGame::serverUp);
    }

    private static boolean serverUp() {
        try (Socket ignored = new Socket("localhost", 17432)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Plays frames (with ticks) until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (client != null) client.method_1523(true);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class_437 open(class_437 screen) {
        client.method_1507(screen);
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

    /** The open screen's button labelled with the translation of the key, waiting until it is there. */
    public static class_339 button(String key) {
        String label = class_1074.method_4662(key);
        class_339[] found = new class_339[1];
        waitFor(() -> (found[0] = screen().method_25396().stream().filter(child -> child instanceof class_339)
                .map(child -> (class_339) child).filter(button -> button.method_25369().getString().equals(label))
                .findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Clicks the button through the open screen, as the mouse does. */
    public static void click(String key) {
        class_339 button = button(key);
        screen().method_25402(button.field_22760 + 1, button.field_22761 + 1, 0);
        client.method_1523(true);
    }
}
