/*
 * Lists the members of a match room, with the host first and spectators and the local player
 * placed ahead of the other players. Each row carries one button. In private matches it is a kick
 * button that only the host sees, and its label follows the Shift key; otherwise it is a mute
 * toggle backed by PlayerMuteManager. The button is hidden on the local player's own row. Each
 * update rebuilds all entries and restores the scroll amount.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class MatchRoomMemberListWidget extends AbstractMatchMemberListWidget<MatchRoomMemberListWidget.RoomMemberEntry> {

    public MatchRoomMemberListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        super(minecraftClient, currentScreen, onlineMatch);
    }

    @Override
    public void updatePlayerList(List<OnlinePlayer> playerList) {
        super.updatePlayerList(playerList);

        double scrolls = this.method_25341();
        CopyOnWriteArrayList<RoomMemberEntry> newEntries = new CopyOnWriteArrayList<>();
        // playerIndex counts the slots kept at the front for the host and for other spectators.
        // The local player is inserted at that position, and everyone else is appended.
        int playerIndex = 0;
        boolean hasHost = false;
        for (OnlinePlayer player : playerList) {
            RoomMemberEntry entry = new RoomMemberEntry(field_22740, player, this.getOnlineMatch(), this.isCompact());
            boolean isHost = this.getOnlineMatch().isHost(player);
            if (isHost) {
                newEntries.add(0, entry);
                playerIndex++;
                hasHost = true;
            } else if (player.isSpectator()) {
                // Worked example: the input [A, host H, spectator S, me M] gives [A], then [H, A],
                // then [H, S, A], then [H, S, M, A]. A spectating local player goes right after
                // the host if the host has already been placed, otherwise to the front. The result
                // depends on input order, since hasHost is set only once the host is placed.
                newEntries.add(player.isMe() ? (hasHost ? 1 : 0) : playerIndex++, entry);
            } else if (player.isMe()) {
                newEntries.add(playerIndex, entry);
            } else {
                newEntries.add(entry);
            }
        }

        this.method_25314(newEntries);
        this.method_25307(scrolls);
    }

    public static class RoomMemberEntry extends MemberEntry<RoomMemberEntry> {

        private final class_4185 activeButton;

        public RoomMemberEntry(class_310 client, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean compact) {
            super(client, onlinePlayer, onlineMatch, compact);

            if (this.onlineMatch.getType() == MatchType.PRIVATE) {
                // Holding shift turns the kick into a ban
                class_4185.class_4241 kickAction = (button) -> {
                    if (this.onlineMatch.isHost()) {
                        SocketInstance.getInstance().emit("p$kick", UUIDUtils.toString(this.onlinePlayer.getUUID()), class_437.method_25442());
                    }
                    button.field_22763 = false;
                };
                // The label starts empty; renderWidget sets it to kick or ban each frame.
                activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), class_2585.field_24366, kickAction);
                if (!this.onlineMatch.isHost()) {
                    this.activeButton.field_22764 = false;
                }
            } else {
                class_4185.class_4241 muteAction = (button) -> {
                    boolean isMuted = PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID());
                    if (isMuted) {
                        PlayerMuteManager.removePlayer(this.onlinePlayer.getUUID());
                    } else {
                        PlayerMuteManager.addPlayer(this.onlinePlayer.getUUID());
                    }
                    // The label names the next action: after an unmute it reads mute, and after a
                    // mute it reads unmute.
                    button.method_25355(new class_2588("projectelo.button." + (isMuted ? "mute" : "unmute")));
                };
                activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button." + (!PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID()) ? "mute" : "unmute")), muteAction);
            }

            if (this.onlinePlayer.isMe()) {
                this.activeButton.field_22764 = false;
            }
            this.addChild(this.activeButton);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust) {
            // The button is pinned to the row's right edge and centred vertically, recomputed each
            // frame as the rows scroll.
            this.activeButton.field_22760 = x + entryWidth - this.activeButton.method_25368();
            this.activeButton.field_22761 = y + (entryHeight - this.activeButton.method_25364()) / 2;
            // The label and the tooltip change only while a RankedScreen is open, because that
            // screen shows the tooltip.
            if (this.onlineMatch.getType() == MatchType.PRIVATE && this.client.field_1755 instanceof RankedScreen) {
                // The kick button's text follows the Shift key each frame to match what kickAction
                // will send.
                if (class_437.method_25442()) {
                    this.activeButton.method_25355(new class_2588("projectelo.button.ban"));
                } else {
                    if (this.activeButton.method_25405(mouseX, mouseY) && !class_437.method_25442()) {
                        ((RankedScreen) this.client.field_1755).setTooltipWithWrap(new class_2588("projectelo.text.hold_shift_to_ban"), 200);
                    }
                    this.activeButton.method_25355(new class_2588("projectelo.button.kick"));
                }
            }
        }
    }
}
