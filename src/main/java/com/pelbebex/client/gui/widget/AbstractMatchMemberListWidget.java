/*
 * Draws the players of an online match as list rows. Each row shows a head, a nickname, elo text,
 * an optional host tag, the row's own child widgets and, on the local player's row, a blinking
 * marker. Once more than four players are passed in, the list switches to a compact layout with
 * 20-pixel rows instead of 34. Each entry takes its own compact flag when built and picks every
 * coordinate through cv, so entries must be built with the list's current isCompact value.
 * Subclasses supply the entry type and draw extra content in renderWidget.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.mixin.gui.EntryListWidgetAccessor;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractMatchMemberListWidget<T extends AbstractMatchMemberListWidget.MemberEntry<T>> extends class_4265<T> {
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
    private final OnlineMatch onlineMatch;
    private boolean compact = false;

    public AbstractMatchMemberListWidget(class_310 client, class_437 currentScreen, OnlineMatch onlineMatch) {
        // The list spans the whole screen. Its top is 50, its bottom is 60 above the screen's
        // lower edge, and its default row height is 34, which matches the normal layout.
        super(client, currentScreen.field_22789, currentScreen.field_22790, 50, currentScreen.field_22790 - 60, 34);
        this.onlineMatch = onlineMatch;
    }

    public OnlineMatch getOnlineMatch() {
        // When no match was given, this falls back to the client-wide match, and returns null if
        // that is also absent.
        return this.onlineMatch != null ? onlineMatch : PelbeBexClient.getOnlineMatch().orElse(null);
    }

    public void updatePlayerList(List<OnlinePlayer> playerList) {
        // The scroll resets to zero only when the layout flips between normal and compact.
        final boolean prevCompact = this.compact;
        // Only the size of playerList is read here; this method adds and removes no rows. For
        // example, five players gives the compact layout and four gives the normal one.
        this.compact = playerList.size() > 4;
        if (prevCompact != this.compact) {
            this.method_25307(0);
        }
        ((EntryListWidgetAccessor)this).setItemHeight(this.compact ? 20 : 34);
    }

    public boolean isCompact() {
        return this.compact;
    }

    public int getEntryCount() {
        return this.method_25396().size();
    }

    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * An entry's compact flag is fixed at construction and does not follow later calls to
     * updatePlayerList. Rows built before the layout flips keep their old offsets.
     */
    public static abstract class MemberEntry<E extends class_4265.class_4266<E>> extends class_4265.class_4266<E> {
        /**
         * This same list is drawn in method_25343 and returned as the entry's children, so
         * anything passed to addChild is both drawn and exposed.
         */
        private final List<class_339> children = Lists.newArrayList();
        public final class_310 client;
        public final OnlinePlayer onlinePlayer;
        public final OnlineMatch onlineMatch;
        public final boolean isCompact;

        public MemberEntry(class_310 client, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean isCompact) {
            this.client = client;
            this.onlinePlayer = onlinePlayer;
            this.onlineMatch = onlineMatch;
            this.isCompact = isCompact;
        }

        public void addChild(class_339 buttonWidget) {
            this.children.add(buttonWidget);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.children;
        }

        // Picks the value for the compact or the normal layout
        public <T> T cv(T compactValue, T normalValue) {
            return this.isCompact ? compactValue : normalValue;
        }

        @Override
        public void method_25343(final class_4587 matrices, final int index, final int y, final int x,
                                 final int entryWidth, final int entryHeight,
                                 final int mouseX, final int mouseY, final boolean hovered, final float tickDelta) {
            // In compact rows the head is 16 by 16, shifted 12 right and 1 down, which leaves x+1
            // free for the marker. In normal rows it is 32 by 32 at the row corner.
            RenderUtils.renderPlayerHead(onlinePlayer.getDisplayUUID(), matrices, x + this.cv(12, 0), y + this.cv(1, 0),
                    this.cv(16, 32), this.cv(16, 32));
            // The returned value places the host suffix 4 pixels past the nickname: 36 versus 32
            // in compact rows and 44 versus 40 in normal ones.
            int adjust = BasePlayer.renderNickname(matrices, x + this.cv(32, 40), y + cv(1, 6), onlinePlayer);
            final int eloTextWidth = BasePlayer.renderEloText(matrices, x + this.cv(32, 40), y + this.cv(10, 17), onlinePlayer.getEloRate(), onlinePlayer.getEloRank());

            List<String> suffixList = Lists.newArrayList();
            // Host is the only suffix ever added, so nothing is drawn when there is no match or
            // the player is not the host.
            if (onlineMatch != null && onlineMatch.isHost(onlinePlayer)) suffixList.add("Host");
            if (suffixList.size() > 0) {
                class_5250 suffixText = new class_2585("[" + String.join(" / ", suffixList) + "]").method_27692(class_124.field_1080);
                this.client.field_1772.method_27528(matrices, suffixText, x + this.cv(36, 44) + adjust, y + this.cv(1, 6), 16777215);
            }

            // Children are drawn before renderWidget, so whatever a subclass draws there lands on
            // top of them.
            for(class_339 clickableWidget : this.children) {
                clickableWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            // adjust is reused here and now holds the elo text width plus 4. For example, 50-pixel
            // elo text passes 54.
            adjust = eloTextWidth + 4;
            this.renderWidget(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta, adjust);

            if (onlinePlayer.isMe()) {
                this.client.method_1531().method_22813(TRIAL_ICON);
                // Dividing by 800 and testing the low bit flips the V offset between 0 and 8 every
                // 800 units, so the marker alternates between the two 8-pixel halves of the
                // 8-by-16 texture.
                int iconV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x + 1, y + this.cv(5, 1), 8, 8, 0.0F, (float) iconV, 8, 8, 8, 16);
            }
        }

        /**
         * Subclasses draw their row-specific content here. adjust gives the elo text width plus a
         * 4-pixel gap.
         */
        public abstract void renderWidget(final class_4587 matrices, final int index, final int y, final int x,
                                          final int entryWidth, final int entryHeight,
                                          final int mouseX, final int mouseY, final boolean hovered, final float tickDelta,
                                          int adjust);
    }
}
