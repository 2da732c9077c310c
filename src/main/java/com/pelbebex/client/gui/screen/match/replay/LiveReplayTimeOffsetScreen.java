/*
 * Provides the on-screen controls for replay playback: a pause/resume button, a timeline slider,
 * and buttons for replay settings, the game menu and leaving the replay. The slider stores a
 * fraction from 0 to 1 of `processor.getMaxTrackerTick()`. Each tick it follows the processor's
 * current tick unless it is being dragged. Applying a value seeks through `moveToTick` on the
 * integrated server when trackers are active, and otherwise only sets the tick counter. Dragging
 * pauses playback and seeks on every fourth drag event; on release it seeks once more and restores
 * the pause state saved at the click.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.anticheat.mixin.replay.MouseAccessor;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.world.WorldCreator;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Map;

import net.minecraft.class_1132;
import net.minecraft.class_1144;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class LiveReplayTimeOffsetScreen extends RankedScreen {
    private static final class_2960 REPLAY_GUI_IDENTIFIER = new class_2960("pelbebex", "textures/gui/replay_button.png");

    private final ReplayProcessor processor;

    /**
     * Assigned in `method_25426`, and read by the hover tooltip, by `method_25393` and by the seek
     * callback of the arrow keys.
     */
    private TimeSliderWidget timeSliderWidget;

    public LiveReplayTimeOffsetScreen(ReplayProcessor processor) {
        super(null, new class_2585(""));
        this.processor = processor;
    }

    @Override
    protected void method_25426() {
        // The pause button sits just left of the slider. The slider spans from x 64 to 40 pixels
        // short of the right edge.
        method_25411(new PauseResumeButton(40, field_22790 - 50, 20, 20));
        timeSliderWidget = method_25411(new TimeSliderWidget(64, field_22790 - 52, field_22789 - 104));
        method_25411(new class_4185(40, field_22790 - 26, 150, 20, new class_2588("projectelo.title.live_replay_settings"), button -> {
            openScreen(new LiveReplayTargetScreen(this, processor));
        }));
        method_25411(new class_4185(field_22789 - 120, field_22790 - 26, 80, 20, new class_2588("menu.game"), button -> {
            openScreen(new class_433(true));
        }));
        // The world is stopped before returning to the screen held in
        // `ReplayManager.LAST_REPLAY_SCREEN`.
        method_25411(new class_4185(field_22789 - 204, field_22790 - 26, 80, 20, new class_2588("projectelo.button.exit_replay"), button -> {
            WorldCreator.getInstance().stopWorld();
            openScreen(ReplayManager.LAST_REPLAY_SCREEN);
        }));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (timeSliderWidget.method_25405(mouseX, mouseY)) {
            // Ticks are converted at 50 ms each, so a hovered tick of 1200 shows as 60000 ms.
            String time = InGameTimerUtils.timeToStringFormat(timeSliderWidget.getFocusedTick(mouseX) * 50L);
            setTooltip(new class_2585(time));
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        timeSliderWidget.tick();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            processor.setPaused(!processor.isPaused());
        }

        if ((keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) && !processor.getActiveTrackers().isEmpty()) {
            class_1132 server = class_310.method_1551().method_1576();
            // Jumps 100 ticks and clamps to [0, max]. For example, a current tick of 50 with LEFT
            // gives -50, which is clamped to 0.
            int targetTick = class_3532.method_15340(processor.getCurrentTicks() + (keyCode == GLFW.GLFW_KEY_LEFT ? -100 : 100), 0, processor.getMaxTrackerTick());
            // The seek runs only if an integrated server exists; the callback then refreshes the
            // slider to the new tick.
            if (server != null) processor.moveToTick(server, targetTick, () -> timeSliderWidget.updateValue());
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    class PauseResumeButton extends class_4185 {
        public PauseResumeButton(int x, int y, int width, int height) {
            super(x, y, width, height, class_2585.field_24366, (buttonWidget) -> {});
        }

        public void method_25306() {
            // Toggles pause here, because the action passed to the constructor does nothing.
            processor.setPaused(!processor.isPaused());
        }

        public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
            class_310.method_1551().method_1531().method_22813(REPLAY_GUI_IDENTIFIER);
            RenderSystem.enableDepthTest();
            // Picks a 20x20 icon from a 64x64 texture: u is 20 when paused, and v is 20 when
            // `method_25367` returns true.
            method_25290(matrices, field_22760, field_22761, processor.isPaused() ? 20.0F : 0.0F, this.method_25367() ? 20.0F : 0.0F, field_22758, field_22759, 64, 64);
        }
    }

    class TimeSliderWidget extends class_339 {
        /**
         * Fraction of the timeline, kept in [0, 1] by `setValue`.
         */
        private double value = 0.0D;
        /**
         * Counts drag events between seeks, so a drag seeks only on every fourth event.
         */
        private int dragCooldown = 4;
        private boolean dragging;
        /**
         * The pause state at the moment of the click, restored when the drag ends.
         */
        private boolean wasPaused;

        public TimeSliderWidget(int x, int y, int width) {
            super(x, y, width, 24, class_2585.field_24366);
        }

        protected int method_25356(boolean hovered) {
            return 0;
        }

        public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
            class_310.method_1551().method_1531().method_22813(REPLAY_GUI_IDENTIFIER);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();

            // draw background
            method_25290(matrices, field_22760, field_22761, 0, 40, 7, field_22759, 64, 64);
            // The end caps are 7 pixels wide, taken from u 0 and u 49 of row 40.
            method_25290(matrices, field_22760 + field_22758 - 7, field_22761, 49, 40, 7, field_22759, 64, 64);
            for (int i = 0; i < (field_22758 - 14); i += 42) {
                // The middle is tiled in 42-pixel pieces and the last one is trimmed. A width of
                // 100 leaves 86 pixels, drawn as 42, 42 and 2.
                int pieceWidth = Math.min((field_22758 - 14) - i, 42);
                method_25290(matrices, field_22760 + 7 + i, field_22761, 7, 40, pieceWidth, field_22759, 64, 64);
            }

            RenderSystem.pushMatrix();
            RenderUtils.enableScissor(field_22760, field_22761, field_22758, field_22759);
            // The 11-pixel handle is placed at `value * (width - 9) - 1`; the scissor clips it to
            // the widget bounds.
            method_25290(matrices, field_22760 + (int) (value * (field_22758 - 9)) - 1, field_22761, 40, 0, 11, 7, 64, 64);
            RenderUtils.disableScissor();
            RenderSystem.popMatrix();

            if (processor.getFocusedTracker().isPresent()) {
                Map<Integer, WorldTypes> dimensionCache = processor.getFocusedTracker().get().playerDimensionCache;
                Map.Entry<Integer, WorldTypes> lastEntry = null;
                // Pairs each cache entry with the one after it in iteration order, so each marker
                // runs from its own tick to the next entry's tick.
                for (Map.Entry<Integer, WorldTypes> dimensionEntry : dimensionCache.entrySet()) {
                    if (lastEntry == null) {
                        lastEntry = dimensionEntry;
                        continue;
                    }

                    renderDimensionMarker(matrices, lastEntry, dimensionEntry);
                    lastEntry = dimensionEntry;
                }

                // The last entry has no successor, so its marker runs to the end of the track.
                if (lastEntry != null) renderDimensionMarker(matrices, lastEntry, null);
            }
        }

        private void renderDimensionMarker(class_4587 matrices, Map.Entry<Integer, WorldTypes> targetEntry, @Nullable Map.Entry<Integer, WorldTypes> nextEntry) {
            int fromTick = (int) (getValueFromTick(targetEntry.getKey()) * (field_22758 - 8));
            // The track is `width - 8` pixels, starting 4 pixels in. With width 108, max 1200, an
            // entry at 300 and the next at 600, the marker spans from offset 25 to 51 and is
            // filled to x + 54.
            int toTick = (int) ((nextEntry == null ? 1.0 : getValueFromTick(nextEntry.getKey())) * (field_22758 - 8)) + 1;
            method_25294(matrices, field_22760 + 4 + fromTick, field_22761 + field_22759 - 11, field_22760 + 4 + toTick - 1, field_22761 + field_22759 - 4, targetEntry.getValue().getColor());
        }

        public void method_25348(double mouseX, double mouseY) {
            // A click seeks immediately, without the drag cooldown.
            setValueFromMouse(mouseX);
            applyValue();
        }

        public int getFocusedTick(double mouseX) {
            // Clamped, so a pointer left or right of the track shows tick 0 or the maximum.
            double targetValue = class_3532.method_15350(getValueFromMouse(mouseX), 0.0, 1.0);
            return (int) (processor.getMaxTrackerTick() * targetValue);
        }

        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            boolean leftKey = keyCode == GLFW.GLFW_KEY_LEFT;
            if (leftKey || keyCode == GLFW.GLFW_KEY_RIGHT) {
                float step = leftKey ? -1.0f : 1.0f;
                // Moves one track pixel per key press. Returning false reports the key as not
                // consumed.
                this.setValue(this.value + step / (double)(this.field_22758 - 8));
                this.applyValue();
            }
            return false;
        }

        private double getValueFromMouse(double mouseX) {
            // Maps x + 4 to 0 and x + width - 4 to 1, the same track used for the markers.
            return (mouseX - (field_22760 + 4)) / (field_22758 - 8);
        }

        private double getValueFromTick(int tick) {
            return (tick / (processor.getMaxTrackerTick() * 1.0));
        }

        private void setValueFromMouse(double mouseX) {
            setValue(getValueFromMouse(mouseX));
        }

        private void setValue(double newValue) {
            // Ignored while the processor is loading, so the value cannot change during a seek.
            if (processor.isLoading()) return;
            this.value = class_3532.method_15350(newValue, 0.0, 1.0);
        }

        private void tick() {
            // While not dragging, the slider mirrors playback.
            if (!dragging) {
                updateValue();
            } else
            if (LiveReplayTimeOffsetScreen.this.field_22787 != null && ((MouseAccessor) LiveReplayTimeOffsetScreen.this.field_22787.field_1729).getActiveButton() == -1) {
                // If a drag is still marked but the accessor reports no active mouse button, a
                // release is fed in at the current cursor position. This also retries a release
                // that was skipped while loading.
                method_25357(LiveReplayTimeOffsetScreen.this.field_22787.field_1729.method_1603(), LiveReplayTimeOffsetScreen.this.field_22787.field_1729.method_1604());
            }
        }

        private void updateValue() {
            value = getValueFromTick(processor.getCurrentTicks());
        }

        /**
         * Left empty so the inherited call is silent; `method_25357` calls the superclass version
         * directly, so the sound plays on release.
         */
        public void method_25354(class_1144 soundManager) {

        }

        @Override
        protected boolean method_25361(double mouseX, double mouseY) {
            // Records the pause state before any drag forces a pause.
            if (super.method_25361(mouseX, mouseY)) {
                wasPaused = processor.isPaused();
                return true;
            }
            return false;
        }

        protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
            dragging = true;
            processor.setPaused(true);
            setValueFromMouse(mouseX);
            // The value follows every drag event, but a seek runs only when the counter reaches
            // zero, then the counter resets to 4.
            if (--dragCooldown <= 0) {
                applyValue();
                dragCooldown = 4;
            }

            super.method_25349(mouseX, mouseY, deltaX, deltaY);
        }

        public void method_25357(double mouseX, double mouseY) {
            // Returns early while loading and leaves `dragging` set, so `tick` retries the release
            // later.
            if (processor.isLoading()) return;

            dragging = false;
            applyValue();
            processor.setPaused(wasPaused);
            super.method_25354(class_310.method_1551().method_1483());
        }

        private void applyValue() {
            if (processor.isLoading()) return;

            // Truncates the result. With a maximum of 1000 and a value of 0.4567, the target tick
            // is 456.
            int targetTick = (int)(processor.getMaxTrackerTick() * value);

            // With no active trackers there is nothing to replay into the world, so only the tick
            // counter moves.
            if (!processor.getActiveTrackers().isEmpty()) {
                class_1132 server = class_310.method_1551().method_1576();
                if (server != null) processor.moveToTick(server, targetTick);
            } else {
                processor.setCurrentTicks(targetTick);
            }
        }
    }
}
