/*
 * Declares each ranked-mode hotkey as an anonymous MultiKeyBinding subclass whose onPress override
 * holds the action, passing an id, a translation key, a category key and one or more GLFW key
 * codes to the constructor. Each action reads shared client state first: the queue HUD singleton,
 * the current race, the replay processor, the online match or the static PRIVATE_CHAT_MODE flag on
 * PelbeBexClient. If that state does not fit, the press is dropped with no effect. REGISTERED
 * gathers the six bindings into one array.
 */
package com.pelbebex.client.config.keybinding;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.match.replay.LiveReplayTargetScreen;
import com.pelbebex.client.gui.screen.race.RaceResultScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.world.WorldCreator;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_408;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class RankedKeyBindings {
    /**
     * Given two key codes, left control and Z; the press goes straight to the queue HUD
     * singleton's cancelQueue with no further checks.
     */
    public static final MultiKeyBinding CANCEL_QUEUE = new MultiKeyBinding("cancel_queue", "projectelo.text.cancel_queue", "projectelo.title.menu", GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_Z) {
        @Override
        public void onPress() {
            QueueInfoHud.getInstance().cancelQueue();
        }
    };
    public static final MultiKeyBinding PRIVATE_CHAT_TOGGLE = new MultiKeyBinding("private_chat_toggle", "projectelo.text.private_chat_toggle", "projectelo.title.menu", GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_LEFT_ALT) {
        @Override
        public void onPress() {
            class_437 screen = class_310.method_1551().field_1755;
            // The flag flips only while the screen is a class_408 and field_1759 is true; any
            // other state ignores the press.
            if (screen instanceof class_408 && class_310.method_1551().field_1759) {
                PelbeBexClient.PRIVATE_CHAT_MODE = !PelbeBexClient.PRIVATE_CHAT_MODE;
                // The sound plays only after a successful flip, so every toggle is confirmed and
                // an ignored press stays silent.
                class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_15015, 2F));
            }
        }
    };
    public static final MultiKeyBinding RESET_RACE_WORLD = new MultiKeyBinding("reset_race_world", "projectelo.text.reset_race_world", "projectelo.title.menu", GLFW.GLFW_KEY_RIGHT_BRACKET) {
        @Override
        public void onPress() {
            // An absent race maps to false, so the key does nothing unless a race exists and
            // reports isPlaying.
            if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
                class_437 screen = class_310.method_1551().field_1755;
                // While a RaceResultScreen or a class_408 screen is open, the bracket key returns
                // early instead of resetting the world.
                if (screen instanceof RaceResultScreen) return;
                if (screen instanceof class_408) return;
                WorldCreator.getInstance().resetWorld();
            }
        }
    };
    public static final MultiKeyBinding SPECTATOR_OPEN_LIVE_REPLAY_SETTING = new MultiKeyBinding("rsa_open_live_replay_settings", "projectelo.text.open_live_replay_settings", "projectelo.title.live_replay", GLFW.GLFW_KEY_L) {
        @Override
        public void onPress() {
            class_310 client = class_310.method_1551();
            // Nothing opens unless a replay processor is present and shouldStopTick returns true.
            if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::shouldStopTick).orElse(false)) {
                // A match whose status is playing takes priority. The get() here cannot throw
                // because the mapped check only yields true when the match is present.
                if (PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPlaying()).orElse(false)) {
                    client.method_1507(new LiveReplayTargetScreen(null, PelbeBexClient.getOnlineMatch().get()));
                } else if (PelbeBexClient.getReplayProcessor().isPresent()) {
                    client.method_1507(new LiveReplayTargetScreen(null, PelbeBexClient.getReplayProcessor().get()));
                }
            }
        }
    };
    public static final MultiKeyBinding SPECTATOR_CINEMATIC_CAMERA = new MultiKeyBinding("rsa_cinematic_camera", "projectelo.text.cinematic_camera", "projectelo.title.live_replay", GLFW.GLFW_KEY_F7) {
        @Override
        public void onPress() {
            // Any camera that is not a CinematicCamera leaves the press with no effect.
            class_4184 camera = class_310.method_1551().field_1773.method_19418();
            // If the camera is the cinematic camera
            if (camera instanceof CinematicCamera) {
                // Toggle it
                CinematicCamera cinematicCamera = (CinematicCamera) camera;
                cinematicCamera.ranked$setCinematicActive(!cinematicCamera.ranked$isCinematicActivated());
            }
        }
    };
    public static final MultiKeyBinding SPECTATOR_GHOST_MODE = new MultiKeyBinding("rsa_ghost_mode", "projectelo.text.toggle_ghost_mode", "projectelo.title.live_replay", GLFW.GLFW_KEY_F9) {
        @Override
        public void onPress() {
            // Both values must be non-null because method_1576() is handed to setGhostMode below.
            if (class_310.method_1551().field_1687 == null || class_310.method_1551().method_1576() == null)return;
            PelbeBexClient.getReplayProcessor().ifPresent(processor -> {
                // Ghost mode flips only on a processor that has stopped ticking and is not
                // loading.
                if (processor.shouldStopTick() && !processor.isLoading()) {
                    processor.setGhostMode(!processor.isGhostMode(), class_310.method_1551().method_1576());
                }
            });
        }
    };
    /**
     * Static initialisers run top to bottom, so every constant above is already built and none of
     * these entries is null.
     */
    public static final MultiKeyBinding[] REGISTERED = new MultiKeyBinding[] {
        CANCEL_QUEUE, PRIVATE_CHAT_TOGGLE, RESET_RACE_WORLD, SPECTATOR_OPEN_LIVE_REPLAY_SETTING, SPECTATOR_CINEMATIC_CAMERA, SPECTATOR_GHOST_MODE
    };
    
}
