package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The chat of the current match room: a text field that sends what is typed with Enter, and above
 * it the latest messages. The messages are kept statically, so they survive the screen being
 * rebuilt, and are cleared when online play is reset.
 */
public class MatchChatWidget extends class_342 {
    private static final int MAX_CHATS = 100;
    private static final int MAX_VISIBLE_LINES = 8;
    /**
     * Newest first.
     */
    private static final List<ChatLine> CHATS = Lists.newCopyOnWriteArrayList();
    /**
     * When someone in the room was last seen typing ("p$writing").
     */
    public static long LATEST_CHAT_UPDATE = 0;

    private final class_327 textRenderer;
    private final class_437 screen;
    /**
     * Per widget, so a rebuilt widget may send its next typing notice straight away.
     */
    private long lastWritingSent = 0;

    public MatchChatWidget(class_327 textRenderer, int x, int y, int width, class_437 screen) {
        super(textRenderer, x, y, width, 9 + 5, class_2585.field_24366);
        this.textRenderer = textRenderer;
        this.screen = screen;
        this.method_1880(256);
        this.method_1887(class_1074.method_4662("projectelo.text.chat_placeholder"));
        this.method_1863(text -> {
            // The placeholder is set only while the field is empty and is cleared as soon as
            // anything is typed.
            this.method_1887(text.isEmpty() ? class_1074.method_4662("projectelo.text.chat_placeholder") : "");
            // The room is told at most every 2 s that this player is typing.
            if (!text.isEmpty() && System.currentTimeMillis() - this.lastWritingSent > 2000) {
                this.lastWritingSent = System.currentTimeMillis();
                SocketInstance.getInstance().emit("p$writing");
            }
        });
    }

    /**
     * @param inGame also shows the message in the game's chat while a world is open
     */
    public static void addPlayerChat(OnlinePlayer player, String message, boolean inGame) {
        class_2561 text = new class_2585("<" + player.getNickname() + "> ").method_27692(player.isSpectator() ? class_124.field_1080 : class_124.field_1054)
                .method_10852(new class_2585(message).method_27692(class_124.field_1068));
        // Spectators are never muted, like in the "p$chat" handler.
        addChat(player.isSpectator() ? null : player.getUUID(), text, inGame);
    }

    public static void addSystemChat(class_2561 text, boolean inGame) {
        addChat(null, text, inGame);
    }

    private static void addChat(@Nullable UUID sender, class_2561 text, boolean inGame) {
        // A copy-on-write list lets rendering loop over it while lines are added. Each add copies
        // at most about 100 lines.
        CHATS.add(0, new ChatLine(sender, text));
        // One add at a time reaches at most 101 lines, so removing index 100 drops the oldest.
        if (CHATS.size() > MAX_CHATS) CHATS.remove(MAX_CHATS);
        // A message from inGame goes to the game chat only while field_1687 is non-null.
        if (inGame && class_310.method_1551().field_1687 != null) ClientUtils.addMessage(text);
    }

    public static void clearChat() {
        CHATS.clear();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter sends the message; the server sends it back to the whole room.
        if (this.field_22764 && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            // The text is trimmed. A blank message is not sent, but the field is still cleared and
            // the key consumed.
            String message = this.method_1882().trim();
            if (!message.isEmpty()) SocketInstance.getInstance().emit("p$chat", message);
            this.method_1852("");
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25359(matrices, mouseX, mouseY, delta);

        // Lines are stacked upwards from the field, newest at the bottom, within the lower half of
        // the screen; messages of players muted since they arrived are left out.
        int visibleLines = Math.min(MAX_VISIBLE_LINES, (this.field_22761 - this.screen.field_22790 / 2) / 10);
        List<class_5348> lines = Lists.newArrayList();
        for (ChatLine chat : CHATS) {
            if (chat.sender != null && PlayerMuteManager.isMutedPlayer(chat.sender)) continue;
            List<class_5348> wrapped = this.textRenderer.method_1728(chat.text, this.field_22758 - 4);
            // One message's wrapped lines are added last first because drawing goes upwards. A
            // message cut off by the limit loses its top lines.
            for (int i = wrapped.size() - 1; i >= 0 && lines.size() < visibleLines; i--) lines.add(wrapped.get(i));
            if (lines.size() >= visibleLines) break;
        }

        int y = this.field_22761 - 2;
        // For 3 s after LATEST_CHAT_UPDATE the typing notice takes the lowest row and the chat
        // starts one row higher.
        if (System.currentTimeMillis() - LATEST_CHAT_UPDATE < 3000) {
            y -= 10;
            this.textRenderer.method_27517(matrices, new class_2588("projectelo.text.someone_typing").method_27695(class_124.field_1080, class_124.field_1056), this.field_22760 + 2, y, 0xFFFFFF);
        }
        if (lines.isEmpty()) return;
        // The backdrop covers exactly the drawn lines: 10 px each plus 1, ending at y.
        class_332.method_25294(matrices, this.field_22760, y - lines.size() * 10 - 1, this.field_22760 + this.field_22758, y, 0x55000000);
        for (class_5348 line : lines) {
            // The newest line is first in the list and is drawn lowest.
            y -= 10;
            this.textRenderer.method_27517(matrices, line, this.field_22760 + 2, y, 0xFFFFFF);
        }
    }

    private static class ChatLine {
        /**
         * Null for system messages and spectators, whose messages are never hidden.
         */
        @Nullable private final UUID sender;
        private final class_2561 text;

        private ChatLine(@Nullable UUID sender, class_2561 text) {
            this.sender = sender;
            this.text = text;
        }
    }
}
