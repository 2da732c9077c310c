/*
 * Gives the rest of the client one place to reach optional mods. For fast reset and world preview,
 * the first call finds a hook by reflection and caches it in a static worker. If no hook is found,
 * a no-op is cached instead, so the lookup is never repeated. StandardSettings calls are gated on
 * a ranked option and on the mod being loaded. The Atum helpers decide when resetting must be
 * cancelled and stop it. They also show a warning once, and an approval is remembered in
 * APPROVED_ATUM_RESET.
 */
package com.pelbebex.client.compatible;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import me.contaria.standardsettings.StandardSettings;
import me.voidxwalker.autoreset.Atum;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2588;
import net.minecraft.class_310;

public class CompatibleWorker {

    /**
     * Null until the first setFastResetActivate call; after that it always holds a hook or a
     * no-op.
     */
    private static Consumer<Boolean> fastResetWorker = null;

    public static void setFastResetActivate(boolean activate) {
        if (fastResetWorker == null) {
            try {
                Class<?> oldFastReset = Class.forName("fast_reset.client.Client");
                Field oldFastResetField = oldFastReset.getDeclaredField("saveOnQuit");
                oldFastResetField.setAccessible(true);
                // The older field gets the inverse: activate=true writes saveOnQuit=false.
                fastResetWorker = bool -> {
                    try {
                        oldFastResetField.setBoolean(null, !bool);
                    } catch (IllegalAccessException ignored) { }
                };
            } catch (ClassNotFoundException | NoSuchFieldException | NoSuchFieldError ignored) { }

            // This lookup runs even when the first one succeeded. If both classes exist, this
            // ThreadLocal hook replaces the saveOnQuit hook.
            try {
                Class<?> newFastReset = Class.forName("fast_reset.client.FastReset");
                Field newFastResetField = newFastReset.getDeclaredField("FAST_CLOSE");
                // The ThreadLocal is read once here. Because ThreadLocal.set only changes the
                // calling thread's value, the hook affects only the thread that calls it. The
                // field is not made accessible, so an IllegalAccessException leaves any earlier
                // hook in place.
                ThreadLocal<Boolean> booleanThread = (ThreadLocal<Boolean>) newFastResetField.get(null);
                fastResetWorker = booleanThread::set;
            } catch (ClassNotFoundException | NoSuchFieldException | NoSuchFieldError | IllegalAccessException ignored) { }

            // Without this fallback the field would stay null and reflection would be retried on
            // every call.
            if (fastResetWorker == null) {
                fastResetWorker = bool -> { };
            }
        }
        // The first call both builds the hook and applies activate; later calls only apply it.
        fastResetWorker.accept(activate);
    }

    private static Runnable worldPreviewWorker = null;

    public static void worldPreviewRenderCancel() {
        if (worldPreviewWorker == null) {
            try {
                Class<?> worldPreview = Class.forName("me.voidxwalker.worldpreview.WorldPreview");
                try {
                    // freezePreview is tried first and gets set to true.
                    Field killPreview = worldPreview.getDeclaredField("freezePreview");
                    killPreview.setAccessible(true);
                    worldPreviewWorker = () -> {
                        try {
                            killPreview.setBoolean(null, true);
                        } catch (IllegalAccessException ignored) { }
                    };
                } catch (NoSuchFieldException | NoSuchFieldError ignored) { }

                try {
                    Field killPreview = worldPreview.getDeclaredField("inPreview");
                    killPreview.setAccessible(true);
                    // inPreview is used only when freezePreview was not found, and it gets set to
                    // false.
                    if (worldPreviewWorker == null) worldPreviewWorker = () -> {
                        try {
                            killPreview.setBoolean(null, false);
                        } catch (IllegalAccessException ignored) { }
                    };
                } catch (NoSuchFieldException | NoSuchFieldError ignored) { }

            } catch (ClassNotFoundException ignored) { }
            // A missing WorldPreview class or missing fields leave a cached no-op.
            if (worldPreviewWorker == null) {
                worldPreviewWorker = () -> { };
            }
        }
        worldPreviewWorker.run();
    }

    public static boolean shouldResetStandardSettings() {
        // The option is checked first, and the mod must also be loaded; if either is false, both
        // StandardSettings methods below do nothing.
        return SpeedRunOption.getOption(RankedOptions.ENABLE_STANDARD_SETTINGS_RESET) && FabricLoader.getInstance().isModLoaded("standardsettings");
    }

    public static void standardSettingsInit() {
        if (!shouldResetStandardSettings()) return;
        StandardSettings.createCache();
        StandardSettings.reset();
    }

    public static void standardSettingsTail(String worldName) {
        if (!shouldResetStandardSettings()) return;

        StandardSettings.saveToWorldFile(worldName);
        // If class_310.method_1551().method_1569() is true, onWorldJoin runs now. Otherwise join
        // handling is marked pending, and autoF3Esc is copied from the config into its pending
        // flag.
        if (class_310.method_1551().method_1569()) {
            StandardSettings.onWorldJoin();
        } else {
            StandardSettings.onWorldJoinPending = true;
            StandardSettings.autoF3EscPending = StandardSettings.config.autoF3Esc;
        }
    }

    /**
     * Computed once at class initialization and read by CheckIncompatibleVersions during mixin
     * selection.
     */
    public static final boolean AVAILABLE_ATUM = FabricLoader.getInstance().getModContainer("atum").isPresent();

    public static boolean shouldAtumCancel() {
        // True when a current race is playing or an online match exists; with no race and no
        // match, it is false.
        return PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false) || PelbeBexClient.getOnlineMatch().isPresent();
    }

    public static void disableAtumResetting() {
        // The guard means Atum.stopRunning is only called when the atum container is present.
        if (AVAILABLE_ATUM) Atum.stopRunning();
    }

    /**
     * Set only when the warning is approved; nothing in this class sets it back to false.
     */
    public static boolean APPROVED_ATUM_RESET = false;

    public static boolean submitAtumWarning() {
        // The warning condition holds only while Atum is present and not yet approved. Approval
        // records the flag and schedules a reset; declining stops Atum and calls method_1507(null)
        // on class_310.method_1551().
        return WarningScreen.check(() -> AVAILABLE_ATUM && !CompatibleWorker.APPROVED_ATUM_RESET, approve -> {
            if (approve) {
                CompatibleWorker.APPROVED_ATUM_RESET = true;
                Atum.scheduleReset();
            } else {
                CompatibleWorker.disableAtumResetting();
                class_310.method_1551().method_1507(null);
            }
        }, new class_2588("projectelo.warning.atum_modified"));
    }

}
