/*
 * Lists the players of an online match together with its result, using the shared member-list base
 * class. Each update rebuilds every entry from the given players, orders them by result rank when
 * the match has a result, and restores the previous scroll amount so a refresh doesn't make the
 * list jump. Each row marks the winner or shows the rank of the other players.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

public class MatchResultMemberListWidget extends AbstractMatchMemberListWidget<MatchResultMemberListWidget.ResultEntry> {

    public MatchResultMemberListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        super(minecraftClient, currentScreen, onlineMatch);
    }

    @Override
    public void updatePlayerList(List<OnlinePlayer> playerList) {
        super.updatePlayerList(playerList);

        // Saved before the entries are replaced and set again afterwards, so the view stays where
        // the player left it.
        double scrolls = this.method_25341();
        CopyOnWriteArrayList<ResultEntry> newEntries = new CopyOnWriteArrayList<>();
        for (OnlinePlayer player : playerList) {
            newEntries.add(new ResultEntry(field_22740, player, this.getOnlineMatch(), this.isCompact()));
        }

        if (this.getOnlineMatch().getResult() != null) {
            // Unranked players (rank 0) go last
            newEntries.sort((entry1, entry2) -> {
                PlayLog pl1 = this.getOnlineMatch().getPlayLog(entry1.onlinePlayer);
                PlayLog pl2 = this.getOnlineMatch().getPlayLog(entry2.onlinePlayer);
                return (pl1.getResultRank() == 0 ? Integer.MAX_VALUE : pl1.getResultRank()) - (pl2.getResultRank() == 0 ? Integer.MAX_VALUE : pl2.getResultRank());
            });
        }

        this.method_25314(newEntries);
        this.method_25307(scrolls);
    }

    public static class ResultEntry extends MemberEntry<ResultEntry> {

        public ResultEntry(class_310 client, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean compact) {
            super(client, onlinePlayer, onlineMatch, compact);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust) {
            // Nothing is drawn until the match has a result.
            OnlineMatchResult matchResult = this.onlineMatch.getResult();
            if (matchResult != null) {
                // The winner is matched by UUID and gets "Winner!". Anyone else gets "#rank" only
                // when the rank is above 1, so rank 0 and a non-winner with rank 1 show no label.
                if (this.onlinePlayer.getUUID().equals(matchResult.getWinner())) {
                    class_5250 winnerText = new class_2585("Winner!").method_27695(class_124.field_1067, class_124.field_1054);
                    RenderUtils.drawOutlineText(this.client.field_1772, matrices, winnerText, x + cv(entryWidth - 30, 16), y + cv(5, 23));
                } else {
                    PlayLog playLog = this.onlineMatch.getPlayLog(this.onlinePlayer);
                    if (playLog.getResultRank() > 1) {
                        class_5250 rankText = new class_2585("#" + playLog.getResultRank()).method_27695(class_124.field_1067, class_124.field_1075);
                        RenderUtils.drawOutlineText(this.client.field_1772, matrices, rankText, x + cv(entryWidth - 30, 16), y + cv(5, 23));
                    }
                }
            }
        }
    }
}
