/*
 * Lists every registered multi-key binding under category headings and lets the user rebind one by
 * capturing a key combination. A click on a row's key button calls select, which stores the
 * binding in selected and clears pressedKeys. Key presses then add to pressedKeys, and releasing
 * any collected key writes them all to the binding through setKeys and ends the capture. Both
 * capture fields are shared by the key handlers and by getKeysText, which each row calls every
 * frame to label its key button. Any mouse click first ends the capture, and a row's key button
 * may then start a new one.
 */
package com.pelbebex.client.gui.screen.keybinding;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.keybinding.MultiKeyBinding;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_3675;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;

/**
 * Lists the mod's key bindings by category. Clicking a binding's key button starts capturing:
 * every key pressed then is collected, and releasing one of them stores the collected keys as the
 * binding, so a combination is bound by holding its keys together. Escape unbinds instead.
 */
public class KeyBindingScreen extends RankedScreen {
    /**
     * Binding being captured, or null when none is; only select changes it.
     */
    private MultiKeyBinding selected = null;
    /**
     * Key codes collected during the current capture, in press order, each at most once.
     */
    private final List<Integer> pressedKeys = Lists.newArrayList();
    private KeyBindingListWidget keyBindingList;

    public KeyBindingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.ranked_controls"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.keyBindingList = this.method_25429(new KeyBindingListWidget());
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 29, 150, 20, new class_2588("controls.resetAll"), button -> {
            // Resets every binding in REGISTERED. Rows read their keys each frame, so the labels
            // follow without the list being rebuilt.
            for (MultiKeyBinding binding : RankedKeyBindings.REGISTERED) binding.resetKeys();
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 29, 150, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    /**
     * Always empties pressedKeys, so starting or ending a capture never carries keys over from an
     * earlier one.
     */
    private void select(MultiKeyBinding binding) {
        this.selected = binding;
        this.pressedKeys.clear();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A click elsewhere while capturing leaves the binding as it was.
        this.select(null);
        // The capture is ended before the click is passed on. A click on a key button therefore
        // ends any capture and then starts one for that row; in the other order the new capture
        // would be cleared at once.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Without a capture, keys get the default handling.
        if (this.selected == null) return super.method_25404(keyCode, scanCode, modifiers);
        // Escape is never collected: it calls setKeys(-1) on the binding and ends the capture at
        // once.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.selected.setKeys(-1);
            this.select(null);
        } else if (!this.pressedKeys.contains(keyCode)) {
            this.pressedKeys.add(keyCode);
        }
        // Every key is consumed while capturing, so none reaches the default handling.
        return true;
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        // A release passes through unless a capture is active and the key was collected, so
        // releasing a key that was held before the capture began does not end it.
        if (this.selected == null || !this.pressedKeys.contains(keyCode)) return super.method_16803(keyCode, scanCode, modifiers);
        // Releasing any one collected key stores them all in press order. Pressing Ctrl, then R,
        // then releasing R stores [Ctrl, R].
        this.selected.setKeys(this.pressedKeys.stream().mapToInt(Integer::intValue).toArray());
        this.select(null);
        return true;
    }

    /**
     * The bound keys joined with " + ", or the keys pressed so far between arrows while capturing.
     */
    private class_2561 getKeysText(MultiKeyBinding binding) {
        // Compared by identity with selected, so only the row being captured shows the arrows;
        // with nothing pressed yet it reads "> <".
        if (binding == this.selected) {
            class_5250 text = new class_2585("> ");
            for (int i = 0; i < this.pressedKeys.size(); i++) {
                if (i > 0) text.method_27693(" + ");
                text.method_10852(class_3675.method_15985(this.pressedKeys.get(i), -1).method_27445());
            }
            return text.method_27693(" <").method_27692(class_124.field_1054);
        }
        // Keys equal to class_3675.field_16237 are dropped, so a binding holding [X, that key]
        // shows just X.
        List<class_3675.class_306> keys = binding.getKeys().stream().filter(key -> key != class_3675.field_16237).collect(Collectors.toList());
        // With no other keys left, the text of class_3675.field_16237 itself is shown.
        if (keys.isEmpty()) return class_3675.field_16237.method_27445();
        class_5250 text = new class_2585("");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) text.method_27693(" + ");
            text.method_10852(keys.get(i).method_27445());
        }
        return text;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The list is drawn before super, so whatever super draws lies on top of it; the title
        // comes last.
        this.method_25420(matrices);
        this.keyBindingList.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
    }

    /**
     * The bindings in REGISTERED order, with a heading each time the category changes.
     */
    private class KeyBindingListWidget extends class_4265<Entry> {

        private KeyBindingListWidget() {
            super(KeyBindingScreen.this.field_22787, KeyBindingScreen.this.field_22789, KeyBindingScreen.this.field_22790, 20, KeyBindingScreen.this.field_22790 - 32, 20);
            // A heading is added only when the category differs from the previous binding's, so a
            // category split across two runs of REGISTERED gets two headings. Since this starts at
            // null, the first binding gets a heading unless its own category is null.
            String category = null;
            for (MultiKeyBinding binding : RankedKeyBindings.REGISTERED) {
                if (!Objects.equals(category, binding.getCategory())) {
                    category = binding.getCategory();
                    this.method_25321(new CategoryEntry(new class_2588(category)));
                }
                this.method_25321(new BindingEntry(binding));
            }
        }

        @Override
        public int method_25322() {
            return 300;
        }

        @Override
        protected int method_25329() {
            return super.method_25329() + 35;
        }
    }

    private abstract static class Entry extends class_4265.class_4266<Entry> {
    }

    private class CategoryEntry extends Entry {
        private final class_2561 text;

        private CategoryEntry(class_2561 text) {
            this.text = text;
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Headings have no child elements.
            return Lists.newArrayList();
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Drawn 9 px above the row's bottom edge, so the heading sits at the bottom of its 20
            // px row.
            KeyBindingScreen.this.drawCenteredTextWithShadow(matrices, KeyBindingScreen.this.field_22793, this.text, x + entryWidth / 2, y + entryHeight - 9, 0xFFFFFF);
        }
    }

    private class BindingEntry extends Entry {
        private final MultiKeyBinding binding;
        private final class_4185 keyButton;
        private final class_4185 resetButton;

        private BindingEntry(MultiKeyBinding binding) {
            this.binding = binding;
            // Both buttons start at 0, 0 and are placed by method_25343 on each frame, because the
            // row's x and y are only known when it is drawn.
            this.keyButton = new class_4185(0, 0, 110, 20, class_2585.field_24366, button -> KeyBindingScreen.this.select(binding));
            this.resetButton = new class_4185(0, 0, 50, 20, new class_2588("controls.reset"), button -> binding.resetKeys());
        }

        @Override
        public List<? extends class_364> method_25396() {
            return Lists.newArrayList(this.keyButton, this.resetButton);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            KeyBindingScreen.this.method_27535(matrices, KeyBindingScreen.this.field_22793, new class_2588(this.binding.getTranslationKey()), x, y + 5, 0xFFFFFF);
            // With the row's right edge at R, the 110 px key button spans R-165 to R-55 and the 50
            // px reset button spans R-50 to R, leaving 5 px between them.
            this.keyButton.field_22760 = x + entryWidth - 165;
            this.keyButton.field_22761 = y;
            // The label is rebuilt each frame, so keys pressed during a capture show at once.
            this.keyButton.method_25355(KeyBindingScreen.this.getKeysText(this.binding));
            this.keyButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            this.resetButton.field_22760 = x + entryWidth - 50;
            this.resetButton.field_22761 = y;
            this.resetButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }
    }
}
