// Stand-in for Minecraft 1.16.1's MinecraftClient (class_310), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.serialization.Lifecycle;
import java.io.File;
import java.net.Proxy;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The client: one instance, made on first use by the thread that first asks for it, which is its
 * client thread. {@code execute} runs a task at once on that thread and queues it from any other
 * until the next {@link #method_1523 render} with ticking. There is no world, player or
 * connection unless something sets one; {@link #method_1507} opens screens at the window's
 * scaled size (427x240).
 *
 * <p>The session's name and UUID come from the system properties {@code stub.username} and
 * {@code stub.uuid}.
 */
public class class_310 extends class_1255<Runnable> {
    private static class_310 instance;
    public final File field_1697 = new File(".");
    private final class_1041 window = new class_1041();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309(this);
    public final class_312 field_1729 = new class_312();
    public final class_757 field_1773 = new class_757();
    public final class_329 field_1705 = new class_329();
    private final class_3799 field_16762 = new class_3799();
    private final class_1066 field_1722 = new class_1066();
    private final Queue<Runnable> field_17404 = new ConcurrentLinkedQueue<>();
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    private final class_374 toastManager = new class_374();
    private final class_1060 textureManager = new class_1060();
    private final class_1071 skinProvider = new class_1071();
    private final class_32 levelStorage = new class_32(this.field_1697.toPath().resolve("saves"), this.field_1697.toPath().resolve("backups"), null);
    private final class_320 session = new class_320(System.getProperty("stub.username", "Player"),
            System.getProperty("stub.uuid", "4b1d2e3f-5a6b-4c7d-8e9f-0a1b2c3d4e5f"));
    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_1132 field_1766;
    public class_2535 field_1746;
    public boolean field_1759;
    private class_642 field_1699;

    private class_310() {
        super("Client");
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** Closes the open screen and opens {@code screen}, sized to the window; null leaves none. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, this.window.method_4486(), this.window.method_4502());
        }
    }

    /** One client tick (tick): ticks the open screen. */
    public void method_1574() {
        // Only the screen ticks; the game also ticks the HUD, renderers, world and player here.
        if (this.field_1755 != null) {
            this.field_1755.method_25393();
        }
    }

    /**
     * One frame: runs the render tasks, with {@code tick} also the queued tasks and a tick, then
     * draws the open screen and the toasts. The text renderer records the text drawn from here on.
     */
    public void method_1523(boolean tick) {
        this.field_1772.startFrame();
        Runnable task;
        while ((task = this.field_17404.poll()) != null) {
            task.run();
        }
        // Exactly one tick per call; the game runs as many ticks, up to ten, as elapsed time calls
        // for.
        if (tick) {
            this.method_16075();
            this.method_1574();
        }
        if (this.field_1755 != null) {
            int mouseX = (int) (this.field_1729.method_1603() / class_1041.SCALE_FACTOR);
            int mouseY = (int) (this.field_1729.method_1604() / class_1041.SCALE_FACTOR);
            this.field_1755.method_25394(new class_4587(), mouseX, mouseY, 0.0F);
        }
        this.toastManager.method_2003(new class_4587());
    }

    /** Forgets the connection and opens the screen, drawing one frame (the game's reset). */
    public void method_29970(class_437 screen) {
        this.soundManager.method_4881();
        this.field_1746 = null;
        this.method_1507(screen);
        this.method_1523(false);
    }

    public void method_18099() {
        this.method_18096(new class_424(new class_2588("menu.savingLevel")));
    }

    /** Leaves the world and the server, showing {@code screen} meanwhile. */
    public void method_18096(class_437 screen) {
        class_634 networkHandler = this.method_1562();
        if (networkHandler != null) {
            this.method_18855();
            networkHandler.method_2868();
        }
        this.field_1766 = null;
        this.method_29970(screen);
        if (this.field_1687 != null) {
            this.field_1722.method_4642();
            this.field_1705.method_1747();
            this.field_1699 = null;
            this.field_1759 = false;
            this.field_16762.method_16688();
        }
        this.method_18097(null);
        this.field_1724 = null;
    }

    private void method_18097(class_638 world) {
        this.field_1687 = world;
    }

    /** The play connection's handler; there is none without a connected player. */
    public class_634 method_1562() {
        // Always null, so disconnecting skips the handler; the game returns the player's handler
        // when there is one.
        return null;
    }

    public class_1132 method_1576() {
        return this.field_1766;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public class_918 method_1480() {
        return this.itemRenderer;
    }

    public class_1144 method_1483() {
        return this.soundManager;
    }

    public class_374 method_1566() {
        return this.toastManager;
    }

    public class_1060 method_1531() {
        return this.textureManager;
    }

    public class_1071 method_1582() {
        return this.skinProvider;
    }

    public class_320 method_1548() {
        return this.session;
    }

    public class_32 method_1586() {
        return this.levelStorage;
    }

    public class_1066 method_1516() {
        return this.field_1722;
    }

    public Proxy method_1487() {
        // Always no proxy; the game returns the one it was launched with.
        return Proxy.NO_PROXY;
    }

    /** The window has no focus to lose here. */
    public boolean method_1569() {
        return true;
    }

    /** There are no resource packs to reload. */
    public CompletableFuture<Void> method_1521() {
        return CompletableFuture.completedFuture(null);
    }

    /** The save properties of a new world. */
    private static class_5219 method_29602(class_5318.class_5319 registryTracker, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 registryTracker2, class_3300 resourceManager, class_5359 dataPackSettings) {
        return new class_31(levelInfo, generatorOptions, Lifecycle.stable());
    }
}
