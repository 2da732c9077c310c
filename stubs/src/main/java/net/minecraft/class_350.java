// Stand-in for Minecraft 1.16.1's EntryListWidget (class_350), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A scrolling list of entries in rows of {@link #field_22741} pixels between {@link #field_19085}
 * and {@link #field_19086}. Drawing draws the visible entries; a click goes to the entry under the
 * pointer, which becomes the focused child.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_332 implements class_4069, class_4068 {
    protected final class_310 field_22740;
    protected final int field_22741;
    protected int field_22742;
    protected int field_22743;
    protected int field_19085;
    protected int field_19086;
    protected int field_19087;
    protected int field_19088;
    protected boolean field_22744 = true;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E selected;
    private E hovered;
    private class_364 focused;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_22743 = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
        this.field_19088 = 0;
        this.field_19087 = width;
    }

    public int method_25322() {
        return 220;
    }

    public E method_25334() {
        return this.selected;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    @Override
    public final List<E> method_25396() {
        return this.children;
    }

    protected final void method_25339() {
        this.children.clear();
    }

    protected void method_25314(Collection<E> entries) {
        this.children.clear();
        entries.forEach(this::method_25321);
    }

    protected E method_25326(int index) {
        return this.children.get(index);
    }

    protected int method_25321(E entry) {
        entry.list = this;
        this.children.add(entry);
        return this.children.size() - 1;
    }

    protected boolean method_25330(E entry) {
        boolean removed = this.children.remove(entry);
        if (removed && entry == this.method_25334()) {
            this.method_25313(null);
        }
        return removed;
    }

    /** The entry under the pointer when the list was last drawn. */
    protected E method_25336() {
        return this.hovered;
    }

    protected final E method_25308(double x, double y) {
        int half = this.method_25322() / 2;
        int center = this.field_19088 + this.field_22742 / 2;
        int offset = (int) Math.floor(y - this.field_19085) + (int) this.method_25341() - 4;
        int index = offset / this.field_22741;
        return x < this.method_25329() && x >= center - half && x <= center + half && offset >= 0 && index < this.children.size()
                ? this.children.get(index) : null;
    }

    public void method_25333(int left) {
        this.field_19088 = left;
        this.field_19087 = left + this.field_22742;
    }

    private int getMaxScroll() {
        return Math.max(0, this.children.size() * this.field_22741 - (this.field_19086 - this.field_19085 - 4));
    }

    public double method_25341() {
        return this.scrollAmount;
    }

    public void method_25307(double amount) {
        this.scrollAmount = Math.max(0, Math.min(this.getMaxScroll(), amount));
    }

    protected int method_25329() {
        return this.field_22742 / 2 + 124;
    }

    protected int method_25342() {
        return this.field_19088 + this.field_22742 / 2 - this.method_25322() / 2 + 2;
    }

    private int getRowTop(int index) {
        return this.field_19085 + 4 - (int) this.method_25341() + index * this.field_22741;
    }

    /**
     * The game's list also draws its background texture, edge shadows, header, scrollbar and
     * decorations around the entries; this stub draws only the entries.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.hovered = this.method_25405(mouseX, mouseY) ? this.method_25308(mouseX, mouseY) : null;
        this.method_25311(matrices, this.method_25342(), this.field_19085 + 4 - (int) this.method_25341(), mouseX, mouseY, delta);
    }

    /**
     * The game's list also outlines the selected entry when selection drawing is on; this stub
     * draws no selection outline.
     */
    protected void method_25311(class_4587 matrices, int x, int y, int mouseX, int mouseY, float delta) {
        for (int index = 0; index < this.children.size(); index++) {
            int rowTop = this.getRowTop(index);
            if (rowTop + this.field_22741 >= this.field_19085 && rowTop <= this.field_19086) {
                E entry = this.method_25326(index);
                entry.method_25343(matrices, index, rowTop, this.method_25342(), this.method_25322(), this.field_22741 - 4, mouseX, mouseY, Objects.equals(this.hovered, entry), delta);
            }
        }
    }

    /**
     * The game's list also starts scrollbar dragging from a click on the scrollbar and passes
     * clicks on empty space to the header; this stub only forwards clicks to the entry under the
     * pointer.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.method_25405(mouseX, mouseY)) {
            return false;
        }
        E entry = this.method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            this.method_25395(entry);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        this.method_25307(this.method_25341() - amount * this.field_22741 / 2.0);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= this.field_19085 && mouseY <= this.field_19086 && mouseX >= this.field_19088 && mouseX <= this.field_19087;
    }

    @Override
    public class_364 method_25399() {
        return this.focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.focused = focused;
    }

    /** A row of the list. */
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        class_350<E> list;

        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return this.list != null && Objects.equals(this.list.method_25308(mouseX, mouseY), this);
        }
    }
}
