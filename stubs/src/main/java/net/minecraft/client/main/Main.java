// Stand-in for the game's start as Fabric Loader and Minecraft 1.16.1 do it: runs the mods'
// entrypoints from their fabric.mod.json, opens the title screen, then plays a few frames of the
// client and prints what the open screen shows.
package net.minecraft.client.main;

import java.lang.reflect.Method;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_442;

public class Main {
    /**
     * Loads the mods as the loader does: the preLaunch entrypoints, Fabric ASM's early risers, then
     * the client entrypoints; the calling thread becomes the client thread.
     */
    public static class_310 launch() {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        loader.getEntrypoints("mm:early_risers", Runnable.class).forEach(Runnable::run);
        class_310 client = class_310.method_1551();
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return client;
    }

    /**
     * Arguments: the screen a title-screen button opens, as {@code class#staticMethod}, and
     * optionally how many frames to play (40 by default, 50 ms apart).
     */
    public static void main(String[] args) throws Exception {
        class_310 client = launch();
        client.method_1507(new class_442());
        if (args.length > 0) {
            String[] target = args[0].split("#");
            // Unlike the game's options, the first argument is class#method; the method must be
            // public, static and take no arguments.
            Method factory = Class.forName(target[0]).getMethod(target[1]);
            client.method_1507((class_437) factory.invoke(null));
        }
        int frames = args.length > 1 ? Integer.parseInt(args[1]) : 40;
        for (int i = 0; i < frames; i++) {
            client.method_1523(true);
            Thread.sleep(50L);
        }
        class_437 screen = client.field_1755;
        System.out.println("Screen: " + screen.getClass().getName() + " \"" + screen.method_25440().getString() + "\"");
        screen.method_25396().stream().filter(child -> child instanceof class_339).map(child -> (class_339) child)
                .forEach(button -> System.out.println("  [" + button.method_25369().getString() + "]" + (button.field_22763 ? "" : " (inactive)")));
        for (String line : client.field_1772.getDrawnText()) {
            System.out.println("  " + line);
        }
        System.exit(0);
    }
}
