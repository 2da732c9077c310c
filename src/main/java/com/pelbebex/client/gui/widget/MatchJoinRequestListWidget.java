/*
 * Keeps a list of incoming match join requests, one row per player with an accept button and a
 * deny button. onReceivedRequest and onRemovedRequest do not change the list directly: they hand
 * their work to class_310.method_1551().execute, and rendering then reads the list, hasNew and
 * lastMessage. A new request is answered at once when AutoRequestManager holds the player's
 * nickname or UUID string; otherwise hasNew is raised. Answering a request emits "p$req_result" on
 * the socket and then drops the row. A removal for any reason other than CANCELED shows a short
 * message below the rows.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class MatchJoinRequestListWidget extends class_4265<MatchJoinRequestListWidget.Entry> {

    private final class_437 currentScreen;

    /**
     * Pairs the time in milliseconds when a removal message was stored with the message text; it
     * stays null until the first non-cancel removal of a known player.
     */
    private class_3545<Long, class_2561> lastMessage = null;
    /**
     * Set when a request arrives that was not auto-answered, and cleared at the end of every
     * render call, so hasNewRequest reports true only between that arrival and the next frame
     * drawn.
     */
    private boolean hasNew = false;

    public MatchJoinRequestListWidget(class_310 minecraftClient, class_437 currentScreen) {
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 52, currentScreen.field_22790 - 30, 20);
        this.currentScreen = currentScreen;
    }

    public void onReceivedRequest(OnlinePlayer onlinePlayer) {
        class_310.method_1551().execute(() -> {
            Entry targetEntry = new Entry(onlinePlayer);
            method_25321(targetEntry);
            // Both the nickname and UUID.toString() forms are looked up; on a match, send(true)
            // emits the accept and removes the row that was just added, so hasNew stays untouched.
            if (AutoRequestManager.contains(onlinePlayer.getNickname()) || AutoRequestManager.contains(onlinePlayer.getUUID().toString())) {
                targetEntry.send(true);
            } else {
                hasNew = true;
            }
        });
    }

    public void onRemovedRequest(UUID uuid, JoinRequestRemoval reason) {
        class_310.method_1551().execute(() -> {
            OnlinePlayer removed = tryRemoveRequest(uuid);
            // Nothing is shown for CANCELED, or when no row had that UUID. The translation key is
            // the reason's enum name lowercased with Locale.ROOT, so a constant FOO_BAR gives
            // "projectelo.toast.join_request_foo_bar" regardless of the default locale, with the
            // nickname as its argument.
            if (reason != JoinRequestRemoval.CANCELED && removed != null) {
                lastMessage = new class_3545<>(System.currentTimeMillis(), new class_2588(
                        "projectelo.toast.join_request_" + reason.name().toLowerCase(Locale.ROOT), removed.getNickname()));
            }
        });
    }

    public boolean hasNewRequest() {
        return hasNew;
    }

    /**
     * Linear search that removes only the first row whose player UUID matches and returns that
     * player, or null when none matches; Entry.send also calls it to drop its own row.
     */
    public OnlinePlayer tryRemoveRequest(UUID uuid) {
        for (Entry child : method_25396()) {
            if (child.onlinePlayer.getUUID().equals(uuid)) {
                method_25330(child);
                return child.onlinePlayer;
            }
        }
        return null;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);

        // The message is drawn only while fewer than 3000 ms have passed since it was stored;
        // after that it is left in place but no longer drawn.
        if (lastMessage != null && lastMessage.method_15442() + 3_000 > System.currentTimeMillis()) {
            // Centering example: with field_22742 at 400 and text 100 wide, the text starts at x
            // 150, and the backdrop spans 146 to 254, padding the text by 4 on each side.
            int textWidth = class_310.method_1551().field_1772.method_27525(lastMessage.method_15441());

            // backdrop
            class_332.method_25294(matrices, (field_22742 - textWidth) / 2 - 4, field_19086 - 19, (field_22742 - textWidth) / 2 + textWidth + 4, field_19086 - 6, 0x88000000);

            // text
            currentScreen.method_27535(matrices, class_310.method_1551().field_1772, lastMessage.method_15441(), (field_22742 - textWidth) / 2, field_19086 - 16, 0xffffff);
        }

        // Cleared after every draw whether or not anything was new.
        hasNew = false;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * One row per pending request; its buttons list is the row's child list, and the button
     * positions are recomputed on each draw.
     */
    public class Entry extends class_4265.class_4266<Entry> {

        private final List<class_339> buttons = Lists.newArrayList();
        private final FreeSizeButtonWidget acceptButton;
        private final FreeSizeButtonWidget denyButton;
        private final OnlinePlayer onlinePlayer;

        public Entry(OnlinePlayer onlinePlayer) {
            this.onlinePlayer = onlinePlayer;

            // Both buttons are 18 by 18 and start at 0,0; method_25343 places them before drawing.
            acceptButton = new FreeSizeButtonWidget(0, 0, 18, 18,
                    new class_2585("✔").method_27695(class_124.field_1067, class_124.field_1060), button -> send(true));
            buttons.add(acceptButton);
            denyButton = new FreeSizeButtonWidget(0, 0, 18, 18,
                    new class_2585("❌").method_27695(class_124.field_1067, class_124.field_1061), button -> send(false));
            buttons.add(denyButton);
        }

        /**
         * Sets field_22763 to false on both buttons before emitting. It then emits 1 for accept or
         * 0 for deny, with the UUID as formatted by UUIDUtils, and finally removes this row
         * through the outer list.
         */
        public void send(boolean accept) {
            buttons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
            SocketInstance.getInstance().emit("p$req_result", UUIDUtils.toString(onlinePlayer.getUUID()), accept ? 1 : 0);
            tryRemoveRequest(onlinePlayer.getUUID());
        }

        @Override
        public List<? extends class_364> method_25396() {
            return buttons;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;

            //// player head
            RenderUtils.renderPlayerHead(onlinePlayer.getUUID(), matrices, x, y + 2, 16, 16);

            //// player name
            textRenderer.method_1720(matrices, onlinePlayer.getNickname(), x + 20, y + 6, 0xffffff);

            //// buttons
            denyButton.field_22760 = x + entryWidth - denyButton.method_25368();
            // Deny sits flush with the row's right edge and is centered vertically; accept sits 4
            // pixels to its left. Example: x 10, entryWidth 200, buttons 18 wide gives deny at x
            // 192 and accept at x 170; entryHeight 20 puts both at y + 1.
            denyButton.field_22761 = y + (entryHeight - denyButton.method_25364()) / 2;
            acceptButton.field_22760 = denyButton.field_22760 - 4 - acceptButton.method_25368();
            acceptButton.field_22761 = denyButton.field_22761;
            for (class_339 button : buttons) {
                button.method_25394(matrices, mouseX, mouseY, tickDelta);
            }
        }
    }
}
