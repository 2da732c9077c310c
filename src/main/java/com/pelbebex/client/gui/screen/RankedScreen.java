/*
 * Abstract base screen that remembers a parent screen to return to, keeps one pagination widget,
 * queues a tooltip for one frame and counts ticks. The tooltip setters only store text and an
 * optional position; postRender draws them and then clears them, so a caller has to set the
 * tooltip again on every frame it should stay visible. The tick handler increments the counter,
 * sometimes moves one button (described at the tick method), then ticks the pagination widget
 * before the superclass. Helpers for the loading animation, centred text and the stretched
 * background are shared by the subclasses.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.Direction;
import com.pelbebex.client.gui.pagination.PaginationWidget;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3545;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * Common base screen for MCSR Ranked.
 * Screens should inherit from this class to use its various functions.
 */
public abstract class RankedScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = new class_2960("pelbebex", "textures/gui/background_2.png");
    private static final int BANNER_IMAGE_WIDTH = 1920;
    private static final int BANNER_IMAGE_HEIGHT = 1080;
    public static final class_2561 TEXT_HIDE = new class_2588("projectelo.button.hide");
    public static final class_2561 TEXT_SHOW = new class_2588("projectelo.button.show");

    private final class_437 parent;
    /**
     * Tooltip lines waiting to be drawn; null means there is nothing to draw.
     */
    private List<? extends class_5348> postTooltip = null;
    /**
     * Fixed tooltip position; when null, postRender uses the mouse position instead.
     */
    private class_3545<Integer, Integer> postTooltipPos = null;
    private final PaginationWidget paginationWidget = new PaginationWidget();
    /**
     * The button that is drifting in April-fools mode, paired with its current step Direction.
     */
    private class_3545<class_339, Direction> aprilMovement = null;
    private int ticks = 0;

    public RankedScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        // The widget is emptied before the superclass call and added back with method_25429
        // afterwards, so it is registered once per call with no old content.
        paginationWidget.clear();
        super.method_25423(client, width, height);
        method_25429(paginationWidget);
    }

    public PaginationWidget getPagination() {
        return paginationWidget;
    }

    @Override
    public class_2561 method_25440() {
        return super.method_25440();
    }

    public int getTitleCenter() {
        return field_22789 / 2;
    }

    /**
     * Latch so that closing switches to the parent only once; it is never reset, so any later
     * close on this instance is ignored.
     */
    private boolean isClosed = false;

    @Override
    public void method_25419() {
        // Without a client nothing happens and the latch stays unset, so a later call can still
        // close the screen.
        if (this.field_22787 == null) {
            return;
        }
        if (isClosed) return;
        isClosed = true;
        this.field_22787.method_1507(parent);
    }

    public void openScreen(class_437 screen) {
        if(this.field_22787 != null) {
            this.field_22787.method_1507(screen);
        }
    }

    /**
     * Wraps a single text in a one-element list; an earlier postTooltipPos is kept.
     */
    public <T extends class_5348> void setTooltip(T text) {
        this.postTooltip = Lists.newArrayList(text);
    }

    public <T extends class_5348> void setTooltipWithWrap(T text, int width) {
        // Splits the text with the font's method_1728 into lines no wider than width pixels and
        // queues them all.
        this.postTooltip = Lists.newArrayList(this.field_22793.method_1728(text, width));
    }

    public <T extends class_5348> void setTooltip(List<T> newTooltip) {
        // Stores the caller's list itself, not a copy.
        this.postTooltip = newTooltip;
    }

    public <T extends class_5348> void setTooltip(List<T> newTooltip, int x, int y) {
        this.setTooltip(newTooltip);
        this.postTooltipPos = new class_3545<>(x, y);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The pagination widget draws first, so anything the superclass draws lands on top of it.
        this.paginationWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * This function is the render function at after all elements are rendered.
     * It is suitable for the tooltip process.
     */
    public void postRender(class_4587 matrices, int mouseX, int mouseY) {
        // Uses the fixed position if one was set, otherwise the mouse; both fields are cleared
        // afterwards, so each set shows for one frame only.
        if (this.postTooltip != null) {
            this.method_25417(matrices, this.postTooltip, this.postTooltipPos == null ? mouseX : this.postTooltipPos.method_15442(), this.postTooltipPos == null ? mouseY : this.postTooltipPos.method_15441());
            this.postTooltip = null;
            this.postTooltipPos = null;
        }
    }

    @Override
    public void method_25393() {
        this.ticks++;
        // Runs only on every third tick, only on April first and only when the APRIL_FOOLS_2024
        // option is on.
        if (ClientUtils.isAprilFirst() && getTicks() % 3 == 0 && SpeedRunOption.getOption(RankedOptions.APRIL_FOOLS_2024)) {
            // Only class_4185 children count as candidates, and nothing moves unless there are
            // more than two of them.
            List<class_339> filteredButtons = this.field_22791.stream().filter(button -> button instanceof class_4185).collect(Collectors.toList());
            if (filteredButtons.size() > 2) {
                // If the stored button has left field_22791, it is dropped so that a fresh random
                // button and direction are picked.
                if (this.aprilMovement != null && !this.field_22791.contains(this.aprilMovement.method_15442())) {
                    this.aprilMovement = null;
                }
                if (this.aprilMovement == null) {
                    this.aprilMovement = new class_3545<>(
                            filteredButtons.get(new Random().nextInt(filteredButtons.size())),
                            Direction.values()[new Random().nextInt(Direction.values().length)]
                    );
                }
                // nextDirection picks the next step from the button and the screen size; it is
                // stored back so the next tick continues from it, and the button's x and y shift
                // by that step.
                Direction targetDirection = this.aprilMovement.method_15441().nextDirection(this.aprilMovement.method_15442(), this.field_22789, this.field_22790);
                this.aprilMovement = new class_3545<>(this.aprilMovement.method_15442(), targetDirection);
                this.aprilMovement.method_15442().field_22760 += targetDirection.getX();
                this.aprilMovement.method_15442().field_22761 += targetDirection.getY();
            }
        }
        this.paginationWidget.method_25393();
        super.method_25393();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        this.paginationWidget.method_25401(mouseX, mouseY, amount);
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * A function for loading text that has 4 states.
     */
    protected void renderLoadingText(class_4587 matrices, int x, int y) {
        String scanning;
        // The clock value divided by 300, modulo 4, gives phases 0 to 3. Phases 1 and 3 share the
        // middle frame, so the capital O goes left, middle, right, middle. For example, 1000 / 300
        // = 3, and 3 % 4 = 3, which shows "o O o".
        switch ((int)(class_156.method_658() / 300L % 4L)) {
            default:
                scanning = "O o o";
                break;
            case 1:
            case 3:
                scanning = "o O o";
                break;
            case 2:
                scanning = "o o O";
                break;
        }
        // Drawn grey and centred on x.
        this.method_27534(matrices, this.field_22793, class_2561.method_30163(scanning), x, y, 0x808080);
    }

    public void drawCenteredTextWithShadow(class_4587 matrixStack, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        // The left edge is x minus half the text width (integer division), so a 60-pixel text
        // centred at x=100 starts at 70.
        int textWidth = textRenderer.method_27525(text);
        method_27535(matrixStack, textRenderer, text, x - textWidth / 2, y, color);
    }

    /**
     * @return Parent page screen
     */
    public class_437 getParent() {
        return parent;
    }

    /**
     * Render specified background
     */
    public void renderSpecialBackground(class_4587 matrixStack) {
        if (this.field_22787 != null) {
            this.field_22787.method_1531().method_22813(BACKGROUND_TEXTURE);
            RenderSystem.enableBlend();
            // The image is stretched over the full screen; on April first the texture height
            // argument is passed as -1080 instead of 1080.
            class_332.method_25293(matrixStack, 0, 0, this.field_22789, this.field_22790, 0.0F, 0.0F, BANNER_IMAGE_WIDTH, BANNER_IMAGE_HEIGHT, BANNER_IMAGE_WIDTH, BANNER_IMAGE_HEIGHT * (ClientUtils.isAprilFirst() ? -1 : 1));
            RenderSystem.disableBlend();
        }
    }

    /**
     * @return whether the match HUD is visible
     */
    public boolean shouldRenderMatchHud() {
        // Always true here; a subclass has to override this to hide the match HUD.
        return true;
    }

    /**
     * @return the number of ticks this screen has been ticked.
     */
    public int getTicks() {
        return this.ticks;
    }

}
