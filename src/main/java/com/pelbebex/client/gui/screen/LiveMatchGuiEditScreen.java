/*
 * Provides an editor for the live-match HUD's position and scale, stored as the SpeedRunOption
 * values INFO_GUI_POSITION_X, INFO_GUI_POSITION_Y and INFO_GUI_SCALE. Left clicks outside widgets,
 * Ctrl plus arrow keys and the scale slider all write those options directly, so changes apply
 * immediately and there is no save step. A one-step undo and redo is built from three pieces of
 * state: the values captured when the screen was opened, a pending redo snapshot, and a changed
 * flag. Each frame draws a preview of the HUD using a fixed sample match.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.function.Supplier;

import net.minecraft.class_1160;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import org.lwjgl.glfw.GLFW;

@SuppressWarnings("ConstantConditions")
public class LiveMatchGuiEditScreen extends RankedScreen {

    /**
     * A fixed RANKED match holding only OnlinePlayer.ANONYMOUS_PLAYER; here it serves as preview
     * data when method_25394 renders the HUD.
     */
    public static final OnlineMatch SAMPLE_MATCH = new OnlineMatch(MatchType.RANKED, null, Lists.newArrayList(OnlinePlayer.ANONYMOUS_PLAYER), null, "", 10, new MatchOption());

    /**
     * Holds x, y and scale in its three components, which are read back through method_4943,
     * method_4945 and method_4947. It is final and set only in the constructor, so undo always
     * returns to the values present when this screen object was created, even after the widgets
     * are rebuilt.
     */
    private final class_1160 initPos;
    /**
     * The snapshot taken by the last undo. Any new edit (click, key nudge or slider) clears it, so
     * redo only works directly after an undo.
     */
    private class_1160 redoPos;
    /**
     * True when the stored values may differ from initPos; it controls whether the undo button is
     * enabled.
     */
    private boolean isChanged;

    private class_4185 undoButton = null;
    private class_4185 redoButton = null;

    public LiveMatchGuiEditScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.match_live_hud"));
        this.initPos = new class_1160(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X),
                SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y),
                SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE));
        this.redoPos = null;
        this.isChanged = false;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The label is built by a supplier so the click handler can recompute it after flipping
        // the option; the same pattern is used for the status-icon button below. Neither toggle
        // touches isChanged or redoPos, so undo and redo do not revert them.
        Supplier<class_2561> toggleSupplier = () -> new class_2588("projectelo.option.toggle_hud").method_27693(": ")
                .method_10852(SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI) ? class_5244.field_24332 : class_5244.field_24333);
        // The centred 150-wide controls sit on a 22-pixel grid: -33, -11, +11 and +33 from the
        // vertical centre.
        this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 - 33, 150, 20, toggleSupplier.get(), button -> {
            SpeedRunOption.setOption(RankedOptions.TOGGLE_INFO_GUI, !SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI));
            button.method_25355(toggleSupplier.get());
        }));

        Supplier<class_2561> iconSupplier = () -> new class_2588("projectelo.option.show_hud_status_icon").method_27693(": ")
                .method_10852(SpeedRunOption.getOption(RankedOptions.SHOW_HUD_STATUS_ICON) ? TEXT_SHOW : TEXT_HIDE);
        this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 - 11, 150, 20, iconSupplier.get(), button -> {
            SpeedRunOption.setOption(RankedOptions.SHOW_HUD_STATUS_ICON, !SpeedRunOption.getOption(RankedOptions.SHOW_HUD_STATUS_ICON));
            button.method_25355(iconSupplier.get());
        }));

        Supplier<class_2561> scaleSupplier = () -> new class_2588("projectelo.option.scale_hud").method_27693(": ")
                .method_27693((int) (SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE) * 100) + "%");
        // The slider position is derived as (scale - 0.5) / 2, the inverse of the mapping in
        // method_25344. For example, a scale of 1.0 starts the slider at 0.25.
        this.method_25411(new class_357(this.field_22789 / 2 - 75, this.field_22790 / 2 + 11, 150, 20, scaleSupplier.get(), (SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE) - 0.5f) / 2f) {
            @Override
            protected void method_25346() {
                this.method_25355(scaleSupplier.get());
            }

            @Override
            protected void method_25344() {
                // Maps field_22753 to 0.5 + 2 * value and rounds to steps of 0.05. For example,
                // 0.37 gives 1.24, then 24.8 is rounded to 25, giving 1.25. The bounds of
                // field_22753 set the limits of this range.
                float lerpValue = Math.round((0.5f + (this.field_22753 * 2f)) * 20f) / 20f;
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, lerpValue);
                // A scale change counts as an edit just like a move, so it enables undo and
                // discards any pending redo.
                LiveMatchGuiEditScreen.this.isChanged = true;
                LiveMatchGuiEditScreen.this.redoPos = null;
            }
        });

        // Snapshots the current x, y and scale into redoPos before restoring initPos; without that
        // snapshot, redo would have nothing to reapply. The changed flag is cleared because the
        // values now match initPos again.
        this.undoButton = this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 + 33, 48, 20, new class_2588("projectelo.button.undo"), button -> {
            this.redoPos = new class_1160(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X),
                    SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y),
                    SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE));
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, this.initPos.method_4943());
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, this.initPos.method_4945());
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, this.initPos.method_4947());
            this.isChanged = false;

        }));
        // Reapplies the snapshot once and then drops it, which leaves redo disabled and undo
        // enabled again.
        this.redoButton = this.method_25411(new class_4185(this.field_22789 / 2 - 24, this.field_22790 / 2 + 33, 48, 20, new class_2588("projectelo.button.redo"), button -> {
            if (this.redoPos != null) {
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, this.redoPos.method_4943());
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, this.redoPos.method_4945());
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, this.redoPos.method_4947());
                this.redoPos = null;
                this.isChanged = true;
            }
        }));

        // The bottom row holds three 48-wide buttons at -75, -24 and +27, with 3-pixel gaps, so
        // together they span the same 150 pixels as the controls above.
        this.method_25411(new class_4185(this.field_22789 / 2 + 27, this.field_22790 / 2 + 33, 48, 20, class_5244.field_24334, button -> this.method_25419()));
    }


    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) return;
        this.method_25420(matrices);

        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.gui_position"), this.field_22789 / 2, this.field_22790 / 2 - 80, 0xFFFFFF);
        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.gui_position.move"), this.field_22789 / 2, this.field_22790 / 2 - 69, 0xFFFFFF);
        // The two field_22763 flags are refreshed every frame before the widgets are drawn, so
        // both buttons reflect the state left by the most recent edit.
        this.undoButton.field_22763 = this.isChanged;
        this.redoButton.field_22763 = this.redoPos != null;
        super.method_25394(matrices, mouseX, mouseY, delta);
        // The preview is drawn after super.method_25394, which places it on top of the widgets.
        LiveMatchHud.getInstance().render(SAMPLE_MATCH, matrices);

    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean isClicked = super.method_25402(mouseX, mouseY, button);

        // Only a left click (button 0) that no widget consumed moves the HUD. The cursor is
        // converted to a fraction of the screen and bounded to 0..1; for example, x = 320 on a
        // 640-wide screen stores 0.5.
        if (!isClicked && button == 0) {
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, class_3532.method_15363((float) (mouseX / this.field_22789), 0, 1));
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, class_3532.method_15363((float) (mouseY / this.field_22790), 0, 1));
            this.isChanged = true;
            this.redoPos = null;
        }
        return isClicked;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;

        // Ctrl + arrow keys nudge the HUD by one scaled pixel
        if (modifiers == GLFW.GLFW_MOD_CONTROL && keyCode >= GLFW.GLFW_KEY_RIGHT && keyCode <= GLFW.GLFW_KEY_UP && this.field_22787 != null) {
            int moveX = keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : keyCode == GLFW.GLFW_KEY_LEFT ? -1 : 0;
            int moveY = keyCode == GLFW.GLFW_KEY_UP ? -1 : keyCode == GLFW.GLFW_KEY_DOWN ? 1 : 0;
            // Each nudge is scale divided by the window dimension from method_22683. For example,
            // at scale 1.0 and a width of 480, one press moves x by about 0.00208, and the result
            // is again bounded to 0..1.
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, class_3532.method_15363(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X) + ((float) moveX * SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE) / (float) this.field_22787.method_22683().method_4486()), 0, 1));
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, class_3532.method_15363(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y) + ((float) moveY * SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE) / (float) this.field_22787.method_22683().method_4502()), 0, 1));
            // Passing null to method_25395 means the last-clicked widget does not stay selected
            // during keyboard nudging.
            this.method_25395(null);
            this.isChanged = true;
            this.redoPos = null;
            // The method returns false whether or not the nudge ran, so the caller always sees the
            // key as unhandled.
            return false;
        }
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        // Returns false for RankedScreen's shouldRenderMatchHud hook, since this screen draws its
        // own sample preview in method_25394.
        return false;
    }
}
