// Stand-in for Minecraft 1.16.1's Screen (class_437), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.Lists;
import java.util.List;

/**
 * A screen: a title, buttons and other children. Opening it through the client sizes it and calls
 * {@link #method_25426()} to build it; clicks go to the first child under the pointer, keys and
 * typed characters to the focused child, and Escape closes it.
 */
public abstract class class_437 extends class_332 implements class_4069, class_4893, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_918 field_22788;
    public int field_22789;
    public int field_22790;
    protected final List<class_339> field_22791 = Lists.newArrayList();
    protected class_327 field_22793;
    private final List<class_364> children = Lists.newArrayList();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return this.field_22785;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < this.field_22791.size(); i++) {
            this.field_22791.get(i).method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.method_25422()) {
            this.method_25419();
            return true;
        }
        // Tab is not handled here, unlike the game's Screen, which moves focus to the next child,
        // or the previous one with Shift.
        return class_4069.super.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    protected <T extends class_339> T method_25411(T button) {
        this.field_22791.add(button);
        return this.method_25429(button);
    }

    protected <T extends class_364> T method_25429(T child) {
        this.children.add(child);
        return child;
    }

    public void method_25424(class_4587 matrices, class_5348 text, int x, int y) {
        this.method_25417(matrices, Lists.newArrayList(text), x, y);
    }

    /** Draws the lines in a box beside the pointer. */
    public void method_25417(class_4587 matrices, List<? extends class_5348> lines, int x, int y) {
        // This stub draws only the text, one line every 10 pixels from the pointer offset, without
        // the background box or the fitting to the screen edges that the game's Screen does.
        for (int i = 0; i < lines.size(); i++) {
            this.field_22793.method_27517(matrices, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF);
        }
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22788 = client.method_1480();
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22791.clear();
        this.children.clear();
        this.method_25395(null);
        this.method_25426();
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.children;
    }

    protected void method_25426() {
    }

    @Override
    public void method_25393() {
    }

    /**
     * This stub draws nothing, unlike the game's Screen, which dims the world behind the screen or
     * draws the dirt background when no world is loaded.
     */
    public void method_25420(class_4587 matrices) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25410(class_310 client, int width, int height) {
        this.method_25423(client, width, height);
    }

    public static boolean method_25442() {
        long window = class_310.method_1551().method_22683().method_4490();
        return class_3675.method_15987(window, 340) || class_3675.method_15987(window, 344);
    }

    @Override
    public class_364 method_25399() {
        return this.focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.focused = focused;
    }
}
