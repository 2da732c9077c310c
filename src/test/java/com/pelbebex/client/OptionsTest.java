package com.pelbebex.client;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.config.keybinding.MultiKeyBinding;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.LiveMatchGuiEditScreen;
import com.pelbebex.client.gui.screen.ModOptionCategoryScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.info.match.MatchType;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: mod options, key bindings and the HUD layout editor. */
public class OptionsTest {
    /**
     * Key codes, actions and modifier flags as the keyboard hands them to onKey. MOD_CTRL is a
     * modifier flag, not an action, even though REPEAT has the same value.
     */
    private static final int CTRL = 341;
    private static final int X = 88;
    private static final int Z = 90;
    private static final int RELEASE = 0;
    private static final int PRESS = 1;
    private static final int REPEAT = 2;
    private static final int MOD_CTRL = 2;

    @Test
    public void optionsAndKeyBindingsAreKeptAndAKeyRunsItsAction() throws Exception {
        TestGame.start();
        ModOptionCategoryScreen settings = new ModOptionCategoryScreen(new class_442());

        // An option's button flips it and saves it to the option file.
        category(settings, 1);
        // Read first so the test passes whichever value an earlier run left saved.
        boolean shown = SpeedRunOption.getOption(RankedOptions.SHOW_MY_PROGRESS);
        TestGame.click("projectelo.option.show_my_progress");
        assertEquals(!shown, SpeedRunOption.getOption(RankedOptions.SHOW_MY_PROGRESS));
        // The file is read straight after the click, so the option is saved at once, as
        // "pelbebex:<name>=<value>".
        assertTrue(options().contains("pelbebex:show_my_progress=" + !shown));
        TestGame.click("projectelo.option.show_my_progress");
        assertTrue(options().contains("pelbebex:show_my_progress=" + shown));

        // The HUD editor moves the HUD where the player clicks.
        TestGame.click("projectelo.option.edit_match_live_hud");
        class_437 editor = TestGame.screen();
        assertTrue(editor instanceof LiveMatchGuiEditScreen);
        // A click at a quarter of the width and three quarters of the height is stored as the
        // fractions 0.25 and 0.75.
        editor.method_25402(editor.field_22789 * 0.25, editor.field_22790 * 0.75, 0);
        assertEquals(0.25f, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), 0.001f);
        assertTrue(options().contains("pelbebex:info_gui_position_y=0.75"));

        // A key binding is set by holding its new keys, and is saved.
        category(settings, 7);
        // Resetting first makes the binding show its default label, "Left Control + z", whatever
        // an earlier run saved.
        TestGame.click("controls.resetAll");
        TestGame.click("Left Control + z");
        // Ctrl is pressed with no modifiers, then X with the Ctrl flag, and the binding takes its
        // keys when X is released.
        TestGame.screen().method_25404(CTRL, 0, 0);
        TestGame.screen().method_25404(X, 0, MOD_CTRL);
        TestGame.screen().method_16803(X, 0, MOD_CTRL);
        // button() waits until the new label is there.
        TestGame.button("Left Control + x");
        // Saved as key codes in the order they were pressed, joined by a comma.
        assertTrue(options().contains("pelbebex:key_cancel_queue=341,88"));

        // The keys, as the keyboard hands them on, cancel a queue.
        class_437 menu = TestGame.matchMenu();
        menu.method_25402(menu.field_22789 / 2 - 49, menu.field_22790 / 2 - 79, 0);
        assertTrue(TestGame.screen() instanceof MatchBattleScreen);
        assertTrue(PelbeBexClient.getCurrentQueue().isPresent());
        // Sent as the keyboard does: Ctrl itself carries no modifier, and X carries Ctrl's.
        MultiKeyBinding.onKey(CTRL, PRESS, 0);
        MultiKeyBinding.onKey(X, PRESS, MOD_CTRL);
        assertFalse(PelbeBexClient.getCurrentQueue().isPresent());
        // Puts the default back so later tests in this JVM find it.
        RankedKeyBindings.CANCEL_QUEUE.resetKeys();
    }

    @Test
    public void aBindingNeedsAllItsKeysHeldAndHudEditsUndo() {
        TestGame.start();
        RankedKeyBindings.CANCEL_QUEUE.setKeys(CTRL, Z);
        assertTrue(cancels(CTRL, PRESS, 0, Z, PRESS, MOD_CTRL));
        assertFalse(cancels(Z, PRESS, 0));
        // Ctrl released before Z is pressed: the keys were not all held together.
        assertFalse(cancels(CTRL, PRESS, 0, CTRL, RELEASE, MOD_CTRL, Z, PRESS, 0));
        // A Ctrl released while the window was unfocused: the next key's modifiers lack it.
        assertFalse(cancels(CTRL, PRESS, 0, Z, PRESS, 0));
        // A key repeat does not fire the binding; only a press does.
        assertFalse(cancels(CTRL, PRESS, 0, Z, REPEAT, MOD_CTRL));
        // Bound to the single key -1, the binding never fires, even with Ctrl and Z held.
        RankedKeyBindings.CANCEL_QUEUE.setKeys(-1);
        assertFalse(cancels(CTRL, PRESS, 0, Z, PRESS, MOD_CTRL));
        RankedKeyBindings.CANCEL_QUEUE.resetKeys();

        // Undo goes back to where the editor opened, redo to the edit, and a new edit (a nudge
        // with Ctrl and an arrow key) ends redo.
        TestGame.open(new LiveMatchGuiEditScreen(new class_442()));
        float x = SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X);
        class_437 editor = TestGame.screen();
        // A click on a button leaves the HUD where it is; one elsewhere moves it.
        TestGame.click("projectelo.option.toggle_hud");
        TestGame.click("projectelo.option.toggle_hud");
        assertEquals(x, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), 0f);
        // The click must move the HUD. At x 0.5, a click at the centre would leave it where it is,
        // so the left edge is used instead.
        editor.method_25402(x == 0.5f ? 10 : editor.field_22789 / 2.0, 10, 0);
        float moved = SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X);
        TestGame.drawn(); // the frame that makes undo usable
        TestGame.click("projectelo.button.undo");
        assertEquals(x, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), 0f);
        TestGame.click("projectelo.button.redo");
        assertEquals(moved, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), 0f);
        editor.method_25404(262, 0, MOD_CTRL);
        // Ctrl and the key move x by scale / width; for example, scale 1 on a 400 px screen adds
        // 0.0025.
        assertEquals(moved + SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE) / editor.field_22789, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), 1e-6f);
        TestGame.drawn();
        // A new edit after undo and redo leaves nothing to redo.
        assertFalse(TestGame.button("projectelo.button.redo").field_22763);
    }

    /** Whether the key events (key, action, modifiers) cancel a queue, as the keyboard hands them on. */
    private static boolean cancels(int... events) {
        // A queue has to be set so a cancel can be seen.
        PelbeBexClient.setCurrentQueue(MatchType.CASUAL);
        QueueInfoHud.getInstance().onUpdate();
        // Events come in threes (key, action, modifiers); a length that is not a multiple of three
        // throws.
        for (int i = 0; i < events.length; i += 3) MultiKeyBinding.onKey(events[i], events[i + 1], events[i + 2]);
        // Both keys are released afterwards so none stays held into the next call.
        MultiKeyBinding.onKey(CTRL, RELEASE, 0);
        MultiKeyBinding.onKey(Z, RELEASE, 0);
        boolean cancelled = !PelbeBexClient.getCurrentQueue().isPresent();
        PelbeBexClient.setCurrentQueue(null);
        return cancelled;
    }

    /** Opens the settings screen's category button at the index (the key bindings come last). */
    private static void category(ModOptionCategoryScreen settings, int index) {
        TestGame.open(settings);
        // Two columns 160 px apart and rows 24 px apart. Index 7 gives column 1 and row 3, a click
        // at width/2 + 6 and height/6 + 73.
        settings.method_25402(settings.field_22789 / 2 - 154 + index % 2 * 160, settings.field_22790 / 6 + index / 2 * 24 + 1, 0);
        TestGame.drawn();
    }

    private static String options() throws Exception {
        // Read fresh each time, so it reflects only what has already been written to disk.
        return new String(Files.readAllBytes(FabricLoader.getInstance().getConfigDir().resolve("speedrunigt/options.txt")), StandardCharsets.UTF_8);
    }
}
