/*
 * Builds the list of match settings, holding either only the match flag toggles or the full room
 * option form. updateEntries clears the list and rebuilds every row from the given OnlineMatch.
 * Each editable row writes straight into that match's option object through a listener or a button
 * action, so the list keeps no separate copy of the values. Rows are MatchOptionEntry subclasses:
 * text labels, flag toggles and text fields. method_25393 forwards tick to each row, and rows
 * implementing ToolTipEntry supply tooltip text.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4893;

import org.jetbrains.annotations.Nullable;

public class MatchOptionListWidget extends class_4265<MatchOptionListWidget.MatchOptionEntry> implements class_4893 {

    private final class_437 currentScreen;
    /**
     * Replaced on each updateEntries; the listeners and getMatchFlag read this field at the moment
     * of use rather than capturing the match.
     */
    private OnlineMatch onlineMatch;

    /**
     * Fixed at construction; it selects which of the two row sets updateEntries builds.
     */
    private final boolean flagsOnly;

    public MatchOptionListWidget(class_310 client, class_437 currentScreen, OnlineMatch onlineMatch, boolean flagsOnly) {
        super(client, currentScreen.field_22789 - 80, currentScreen.field_22790, 24, currentScreen.field_22790, 22);
        this.currentScreen = currentScreen;
        this.onlineMatch = onlineMatch;
        this.flagsOnly = flagsOnly;
        method_25333(80);
    }

    protected int method_25329() {
        return this.field_19087 - 8;
    }

    /**
     * The constructor adds no rows, so nothing appears until this runs. method_25339 is called
     * first so that a rebuild replaces the rows instead of appending to them.
     */
    public void updateEntries(OnlineMatch onlineMatch) {
        this.onlineMatch = onlineMatch;
        this.method_25339();

        // matchFlag only
        if (flagsOnly) {
            for (MatchFlag.Type value : MatchFlag.Type.values()) {
                // spectator-only flags are listed for spectators only
                if (value.isSpectatorOnly() && !PelbeBexClient.LOCAL_PLAYER.isSpectator()) continue;
                method_25321(new MatchFlagEntry(value));
            }
            // Two blank text rows end the flag list.
            method_25321(new MatchTextEntry(class_2585.field_24366));
            method_25321(new MatchTextEntry(class_2585.field_24366));
            return;
        }

        // not matchFlag only
        //// room name textField
        method_25321(new MatchTextEntry(new class_2588("projectelo.text.room_name").method_27692(
                PelbeBexClient.PLAYER_PERMISSION.isCustomRoomName() ? class_124.field_1068 : class_124.field_1061)));
        // The room name is limited to 32 characters; the tooltip is formatted with 32 and "Iron
        // Pickaxe".
        MatchTextFieldEntry roomNameField = new MatchTextFieldEntry(this.onlineMatch.getOption().getRoomName(),
                32, text -> this.onlineMatch.getOption().setRoomName(text),
                new class_2588("projectelo.text.room_name.description", 32, "Iron Pickaxe"));
        roomNameField.setActive(PelbeBexClient.PLAYER_PERMISSION.isCustomRoomName());
        method_25321(roomNameField);
        method_25321(new MatchTextEntry(class_2585.field_24366));

        // The waiting image rows exist only with the background permission; that URL field accepts
        // up to 256 characters.
        if (PelbeBexClient.PLAYER_PERMISSION.isCustomBackgroundImage()) {
            //// custom waiting image url textField
            method_25321(new MatchTextEntry(new class_2588("projectelo.text.waiting_image_url")));
            method_25321(new MatchTextFieldEntry(this.onlineMatch.getOption().getWaitingImageUrl(),
                    256, text -> this.onlineMatch.getOption().setWaitingImageUrl(text),
                    new class_2588("projectelo.text.waiting_image_url.description")));
            method_25321(new MatchTextEntry(class_2585.field_24366));
        }

        //// start command textField
        method_25321(new MatchTextEntry(new class_2588("projectelo.text.start_command")));
        // The start command field allows 32500 characters, the same number passed to its
        // description.
        method_25321(new MatchTextFieldEntry(this.onlineMatch.getOption().getCommand(), 32500,
                text -> this.onlineMatch.getOption().setCommand(text),
                new class_2588("projectelo.text.start_command.description", 32_500)));
        method_25321(new MatchTextEntry(class_2585.field_24366));

        //// match time limit
        method_25321(new MatchTextEntry(new class_2588("projectelo.text.match_time_limit")));
        // Starts with empty text and a null listener; both the filter and the real listener are
        // installed below. The render override draws the minutes label at x + 31, just right of
        // the field, whose width is set to 28.
        MatchTextFieldEntry timeLimitEntry = new MatchTextFieldEntry("", 3, null,
                new class_2588("projectelo.text.match_time_limit.description")) {
            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                super.method_25343(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
                currentScreen.method_27535(matrices, field_22740.field_1772,
                        new class_2588("projectelo.text.minutes"), x + 31, y + 7, 0xffffff);
            }
        };
        // Accepts empty text or any string that parses to a non-negative int. Letters, a lone
        // minus sign and values beyond int range throw or fail the check, so the edit is rejected.
        timeLimitEntry.textFieldWidget.method_1890(s -> {
            if (s.isEmpty()) return true;
            try {
                int value = Integer.parseInt(s);
                return value >= 0;
            } catch (Throwable ignored) {}
            return false;
        });
        // Empty text stores a limit of 0. A parsed 0 clears the text instead of being stored
        // directly. Other values are stored and the text is rewritten in canonical form, so "007"
        // stores 7 and the field then shows "7". Any parse failure clears the text.
        timeLimitEntry.textFieldWidget.method_1863(s -> {
            if (s.isEmpty()) {
                this.onlineMatch.getOption().setTimeLimit(0);
                return;
            }
            try {
                int value = Integer.parseInt(s);
                if (value == 0) {
                    timeLimitEntry.textFieldWidget.method_1852("");
                    return;
                }
                this.onlineMatch.getOption().setTimeLimit(value);
                if (String.valueOf(value).equals(s)) return;
                timeLimitEntry.textFieldWidget.method_1852(String.valueOf(value));
            } catch (Throwable ignored) {
                timeLimitEntry.textFieldWidget.method_1852("");
            }
        });
        // The initial text is set only after the filter and the listener are installed.
        timeLimitEntry.textFieldWidget.method_1852(String.valueOf(this.onlineMatch.getOption().getTimeLimit()));
        timeLimitEntry.setWidth(28);
        method_25321(timeLimitEntry);
        method_25321(new MatchTextEntry(class_2585.field_24366));

        //// match time limit after first completion
        method_25321(new MatchTextEntry(new class_2588("projectelo.text.match_time_limit_after_first_completion")));
        // Same field, filter and listener rules as the time limit row, but they read and write the
        // time-attack value instead.
        MatchTextFieldEntry timeAttackEntry = new MatchTextFieldEntry("", 3, null,
                new class_2588("projectelo.text.match_time_limit_after_first_completion.description")) {
            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                super.method_25343(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
                currentScreen.method_27535(matrices, field_22740.field_1772,
                        new class_2588("projectelo.text.minutes"), x + 31, y + 7, 0xffffff);
            }
        };
        timeAttackEntry.textFieldWidget.method_1890(s -> {
            if (s.isEmpty()) return true;
            try {
                int value = Integer.parseInt(s);
                return value >= 0;
            } catch (Throwable ignored) {}
            return false;
        });
        timeAttackEntry.textFieldWidget.method_1863(s -> {
            if (s.isEmpty()) {
                this.onlineMatch.getOption().setTimeAttack(0);
                return;
            }
            try {
                int value = Integer.parseInt(s);
                if (value == 0) {
                    timeAttackEntry.textFieldWidget.method_1852("");
                    return;
                }
                this.onlineMatch.getOption().setTimeAttack(value);
                if (String.valueOf(value).equals(s)) return;
                timeAttackEntry.textFieldWidget.method_1852(String.valueOf(value));
            } catch (Throwable ignored) {
                timeAttackEntry.textFieldWidget.method_1852("");
            }
        });
        timeAttackEntry.textFieldWidget.method_1852(String.valueOf(this.onlineMatch.getOption().getTimeAttack()));
        timeAttackEntry.setWidth(28);
        method_25321(timeAttackEntry);
        method_25321(new MatchTextEntry(class_2585.field_24366));
    }

    /**
     * Read fresh on every call, so flag toggles always act on the current onlineMatch.
     */
    public MatchFlag getMatchFlag() {
        return this.onlineMatch.getOption().getFlag();
    }

    @Override
    public void method_25393() {
        // Every row receives tick; label and flag rows ignore it, and text field rows pass it on
        // to their field.
        for (MatchOptionEntry child : method_25396()) {
            child.tick();
        }
    }

    @Override
    public Optional<class_364> method_19355(double mouseX, double mouseY) {
        // A pointer above field_19085 or below field_19086 returns no child, so clicks outside
        // that vertical band never reach a row.
        if (mouseY < field_19085 || mouseY > field_19086) {
            return Optional.empty();
        }
        return super.method_19355(mouseX, mouseY);
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * One row per listed MatchFlag.Type, showing the flag name on the left and an on/off button on
     * the right.
     */
    public class MatchFlagEntry extends MatchOptionEntry implements ToolTipEntry {

        private final MatchFlag.Type value;
        private final class_4185 toggleButton;

        public MatchFlagEntry(MatchFlag.Type value) {
            this.value = value;

            // The supplier re-reads the flag each time it is called, so the button label matches
            // the stored state after every toggle.
            Supplier<class_2561> toggleSupplier = () -> MatchOptionListWidget.this.getMatchFlag().isEnableFlag(this.value) ?
                    new class_2588("options.on").method_27695(class_124.field_1067, class_124.field_1060)
                    : new class_2588("options.off").method_27695(class_124.field_1067, class_124.field_1061);
            this.toggleButton = new class_4185(0, 0, 40, 20, toggleSupplier.get(), (button) -> {
                // Inverts the current flag value, then relabels the button from the new state.
                MatchOptionListWidget.this.getMatchFlag().setFlag(this.value, !MatchOptionListWidget.this.getMatchFlag().isEnableFlag(this.value));
                button.method_25355(toggleSupplier.get());
            });
            // The toggle button is this row's only child.
            method_25396().add(this.toggleButton);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchOptionListWidget.this.field_22740.field_1772;

            // The label y is y + (entryHeight + 9) / 4; with entryHeight 22 that is y + 7. The
            // 40-wide button is right-aligned at x + entryWidth - 40, one pixel below the row top.
            MatchOptionListWidget.this.currentScreen.method_27535(matrices, textRenderer, new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT)), x, y + (entryHeight + 9) / 4, 16777215);
            this.toggleButton.field_22760 = x + entryWidth - this.toggleButton.method_25368();
            this.toggleButton.field_22761 = y + 1;
            this.toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }

        @Override
        public void tick() {}

        @Override
        public class_2561 getTooltip() {
            // Builds "- " plus the flag name, a newline, then the flag's ".description" key.
            return new class_2585("- ").method_10852(new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT))).method_27693("\n")
                    .method_10852(new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT) + ".description"));
        }
    }

    /**
     * Static label row; the text is drawn 11 pixels above the row bottom, which is y + 11 for a
     * 22-high row.
     */
    public class MatchTextEntry extends MatchOptionEntry {

        private final class_2561 text;

        public MatchTextEntry(class_2561 text) {
            this.text = text;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchOptionListWidget.this.field_22740.field_1772;

            MatchOptionListWidget.this.currentScreen.method_27535(matrices, textRenderer, this.text, x, y + entryHeight - 9 - 2, 16777215);
        }

        @Override
        public void tick() {}
    }

    /**
     * A text field row; a width of 0 means the field fills the entry width. The active flag is
     * applied on every draw, not when setActive is called.
     */
    public class MatchTextFieldEntry extends MatchOptionEntry implements ToolTipEntry {

        private final class_342 textFieldWidget;
        private final class_2561 tooltip;
        private int width = 0;
        private boolean active = true;

        /**
         * changeListener may be null, as in the time rows; null text becomes "".
         */
        public MatchTextFieldEntry(String text, int maxLength, Consumer<String> changeListener, class_2561 tooltip) {
            this.textFieldWidget = new class_342(MatchOptionListWidget.this.field_22740.field_1772, 0, 0, 100, 20, class_2585.field_24366);
            this.textFieldWidget.method_1880(maxLength);
            this.textFieldWidget.method_1863(changeListener);
            this.textFieldWidget.method_1852(text == null ? "" : text);
            this.tooltip = tooltip;

            method_25396().add(this.textFieldWidget);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            this.textFieldWidget.field_22760 = x;
            this.textFieldWidget.field_22761 = y + 1;
            this.textFieldWidget.method_1888(this.active);
            this.textFieldWidget.method_1856(this.active);
            // Example: the time rows set width 28, so their fields stay 28 wide, while the other
            // fields take the full entryWidth.
            this.textFieldWidget.method_25358(this.width == 0 ? entryWidth : this.width);
            this.textFieldWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public class_2561 getTooltip() {
            return tooltip;
        }

        @Override
        public void tick() {
            // Forwards the tick to the text field.
            this.textFieldWidget.method_1865();
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public interface ToolTipEntry {

        class_2561 getTooltip();
    }

    /**
     * Common base for all rows; children is a mutable list that the subclasses fill in their
     * constructors, and every subclass must implement tick.
     */
    public abstract static class MatchOptionEntry extends class_4265.class_4266<MatchOptionEntry> {

        private final List<class_339> children = Lists.newArrayList();

        @Override
        public List<class_339> method_25396() {
            return children;
        }

        public abstract void tick();
    }
}
