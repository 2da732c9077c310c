package com.pelbebex.client.gui.pagination;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * Splits a screen into numbered pages of elements. Only the current page's elements are drawn,
 * ticked and given input; the screen adds this widget as one child. A page can also have a draw
 * callback run before its elements and one run after them, a listener run on entering it, and a
 * select button (a tab) that is inactive while the page is shown.
 */
public class PaginationWidget implements class_364, class_4068 {
    /**
     * Pages are keyed by any int and need no declaring. A page with no entry simply has no
     * elements or callbacks.
     */
    private final Map<Integer, List<class_364>> elements = Maps.newHashMap();
    private final Map<Integer, class_4068> preRenders = Maps.newHashMap();
    private final Map<Integer, class_4068> renders = Maps.newHashMap();
    private final Map<Integer, Runnable> changeListeners = Maps.newHashMap();
    private final Map<Integer, class_339> selectButtons = Maps.newHashMap();
    private boolean alwaysVisibleSelects = true;
    private int currentPage = 0;
    @Nullable
    private class_364 focused = null;

    /**
     * Removes every page's contents and returns to page 0.
     */
    public void clear() {
        this.elements.clear();
        this.preRenders.clear();
        this.renders.clear();
        this.changeListeners.clear();
        this.selectButtons.clear();
        this.currentPage = 0;
        this.focused = null;
    }

    public <T extends class_364> T addElement(int page, T element) {
        // Insertion order is the drawing order and the order in which clicks are offered. The same
        // element may be added to several pages.
        this.elements.computeIfAbsent(page, key -> Lists.newArrayList()).add(element);
        return element;
    }

    public void setPreRenderPage(int page, class_4068 render) {
        this.preRenders.put(page, render);
    }

    public void setRenderPage(int page, class_4068 render) {
        this.renders.put(page, render);
    }

    public void setPageChangeListener(int page, Runnable listener) {
        this.changeListeners.put(page, listener);
    }

    public void setPageSelectButton(int page, class_339 button) {
        this.selectButtons.put(page, button);
    }

    /**
     * When true, every page's select button is drawn and usable on every page, not only on the
     * pages that hold it as an element.
     */
    public void setAlwaysVisibleSelects(boolean alwaysVisibleSelects) {
        this.alwaysVisibleSelects = alwaysVisibleSelects;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Switches page: the old page's select button becomes active again and the new one's inactive,
     * then the new page's listener runs. Setting the current page again does nothing.
     */
    public void setPage(int page) {
        // Returning early also keeps the page's listener from running again and leaves the focus
        // as it is.
        if (page == this.currentPage) return;
        if (this.selectButtons.containsKey(this.currentPage)) this.selectButtons.get(this.currentPage).field_22763 = true;
        this.currentPage = page;
        // Focus is dropped so that key, character and drag input never reach an element of a page
        // that is no longer shown.
        this.focused = null;
        if (this.selectButtons.containsKey(page)) this.selectButtons.get(page).field_22763 = false;
        // The listener runs after currentPage is updated, so getCurrentPage() already returns the
        // new page inside it.
        if (this.changeListeners.containsKey(page)) this.changeListeners.get(page).run();
    }

    /**
     * The current page's elements, plus the select buttons when they are always visible.
     */
    private List<class_364> getElements() {
        // A copy, so the select buttons added below never end up in the stored page list.
        List<class_364> list = Lists.newArrayList(this.elements.getOrDefault(this.currentPage, Lists.newArrayList()));
        if (this.alwaysVisibleSelects) {
            for (class_339 button : this.selectButtons.values()) {
                // A select button that is also an element of this page is added only once, so it
                // is neither drawn twice nor offered a click twice.
                if (!list.contains(button)) list.add(button);
            }
        }
        return list;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The pre-render callback draws under the elements, and the render callback at the end
        // draws over them.
        if (this.preRenders.containsKey(this.currentPage)) this.preRenders.get(this.currentPage).method_25394(matrices, mouseX, mouseY, delta);
        for (class_364 element : this.getElements()) {
            if (element instanceof class_4068) ((class_4068) element).method_25394(matrices, mouseX, mouseY, delta);
        }
        if (this.renders.containsKey(this.currentPage)) this.renders.get(this.currentPage).method_25394(matrices, mouseX, mouseY, delta);
    }

    public void method_25393() {
        for (class_364 element : this.getElements()) {
            // Only class_342 elements get method_1865 each tick; other elements are not ticked.
            if (element instanceof class_342) ((class_342) element).method_1865();
        }
    }

    /**
     * The first element that takes the click becomes the focused one, which then receives key,
     * character and drag input.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Page elements come before the extra select buttons, so they get the click first. A click
        // no element takes leaves the earlier focus in place.
        for (class_364 element : this.getElements()) {
            if (element.method_25402(mouseX, mouseY, button)) {
                this.focused = element;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The release goes to the focused element even when the pointer is no longer over it.
        return this.focused != null && this.focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return this.focused != null && this.focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 element : this.getElements()) {
            // Scrolling goes to the first element under the pointer that takes it, not to the
            // focused element.
            if (element.method_25405(mouseX, mouseY) && element.method_25401(mouseX, mouseY, amount)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return this.focused != null && this.focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return this.focused != null && this.focused.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return this.focused != null && this.focused.method_25400(chr, modifiers);
    }
}
