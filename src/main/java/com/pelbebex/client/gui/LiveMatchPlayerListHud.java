/*
 * Draws an in-match overlay listing every player of an OnlineMatch: a header with the mod version,
 * a grid of player rows, and a footer with the match's display name. render sorts a copy of the
 * players with PLAYER_ORDERING, measures the widest nickname and score, then picks enough columns
 * to keep at most 20 rows each. The header, grid and footer share one box width and are stacked
 * top to bottom from y = 10, with currentY carried between them. renderLatencyIcon is called once
 * per row after the nickname and score are drawn.
 */
package com.pelbebex.client.gui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

public class LiveMatchPlayerListHud extends class_332 {

    /**
     * Sorts non-spectators before spectators, then players whose status is not a spectate status,
     * then COMPLETED players first, and finally by elo rate from highest to lowest, with a null
     * rate counted as -1 so unrated players go last.
     */
    private static final Ordering<OnlinePlayer> PLAYER_ORDERING = Ordering.from((player1, player2) ->
            ComparisonChain.start().compareFalseFirst(player1.isSpectator(), player2.isSpectator())
                    .compareFalseFirst(player1.getStatus().isSpectate(), player2.getStatus().isSpectate())
                    .compareTrueFirst(player1.getStatus() == PlayerStatus.COMPLETED, player2.getStatus() == PlayerStatus.COMPLETED)
                    .compare(player2.getEloRate() == null ? -1 : player2.getEloRate(),
                            player1.getEloRate() == null ? -1 : player1.getEloRate()).result());

    private static final class_2561 HEADER_TEXT = new class_2585("\n      MCSR Ranked v" + PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString() + "      \n").method_27695(class_124.field_1054, class_124.field_1067);
    /**
     * Built per call because the footer includes the current match's display name between blank
     * lines.
     */
    private static final Function<OnlineMatch, class_2561> FOOTER_TEXT = onlineMatch -> {
        class_5250 text = (new class_2585("\n")).method_10852(new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067));
        text.method_27693("\n").method_10852(onlineMatch.getDisplayName()).method_27693("\n");
        return text;
    };

    public void render(class_4587 matrixStack, int scaledWidth, OnlineMatch onlineMatch) {

        class_310 client = class_310.method_1551();
        // Nothing is drawn while client.field_1724 is null.
        if (client.field_1724 == null) return;

        List<OnlinePlayer> playerList = PLAYER_ORDERING.sortedCopy(onlineMatch.getPlayers());
        // Holds a score only for players who have one, so the lookup further down can return null
        // and is checked before drawing.
        Map<OnlinePlayer, class_2561> playerScore = Maps.newHashMap();
        int nicknameWidth = 0;
        int scoreWidth = 0;

        for(OnlinePlayer player : playerList) {

            int textWidth = BasePlayer.getNicknameWidth(player);
            nicknameWidth = Math.max(nicknameWidth, textWidth);

            // A nonzero completion shows the finish time in place of the elo. Spectators and
            // unrated players without a completion get no entry.
            long completion = onlineMatch.getPlayLog(player).getCompletion();
            if (completion != 0) {
                playerScore.put(player, new class_2585(" " + InGameTimerUtils.timeToStringFormat(completion)).method_27692(class_124.field_1075));
                textWidth = client.field_1772.method_27525(playerScore.get(player));
                scoreWidth = Math.max(scoreWidth, textWidth);
            } else if (player.getEloRate() != null && !player.isSpectator()) {
                playerScore.put(player, new class_2585(" " + player.getEloRate()).method_27692(class_124.field_1054));
                textWidth = client.field_1772.method_27525(playerScore.get(player));
                scoreWidth = Math.max(scoreWidth, textWidth);
            }
        }

        boolean disableIcon = onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).isScouting();

        // Caps the grid at 80 rows, which with the 20-row limit below gives at most 4 columns.
        playerList = playerList.subList(0, Math.min(playerList.size(), 80));
        int listSize = playerList.size();

        int rowsPerColumn = listSize;
        int columnCount = 1;

        // Adds columns until each holds at most 20 rows, using ceiling division; for example 45
        // players give 23 rows at 2 columns and then 15 rows at 3 columns.
        while(rowsPerColumn > 20) {
            ++columnCount;
            rowsPerColumn = (listSize + columnCount - 1) / columnCount;
        }

        // Each column gets an equal share of the needed width, but the total is capped at
        // scaledWidth - 50.
        int columnWidth = Math.min(columnCount * (nicknameWidth + scoreWidth + 31), scaledWidth - 50) / columnCount;
        // Centers the grid, which includes a 5-pixel gap between neighbouring columns.
        int startX = scaledWidth / 2 - (columnWidth * columnCount + (columnCount - 1) * 5) / 2;
        int currentY = 10;
        int boxWidth = columnWidth * columnCount + (columnCount - 1) * 5;

        // The header and footer lines are taken at a width limit of scaledWidth - 50, and the box
        // widens to fit the widest of them if that exceeds the grid.
        List<class_5348> headerTexts = client.field_1772.method_1728(HEADER_TEXT, scaledWidth - 50);
        for(class_5348 text : headerTexts) {
            boxWidth = Math.max(boxWidth, client.field_1772.method_27525(text));
        }

        List<class_5348> footerTexts = client.field_1772.method_1728(FOOTER_TEXT.apply(onlineMatch), scaledWidth - 50);
        for(class_5348 text : footerTexts) {
            boxWidth = Math.max(boxWidth, client.field_1772.method_27525(text));
        }

        class_332.method_25294(matrixStack, scaledWidth / 2 - boxWidth / 2 - 1, currentY - 1, scaledWidth / 2 + boxWidth / 2 + 1, currentY + headerTexts.size() * 9, Integer.MIN_VALUE);

        for(class_5348 text : headerTexts) {
            int titleWidth = client.field_1772.method_27525(text);
            client.field_1772.method_27517(matrixStack, text, (float)(scaledWidth / 2 - titleWidth / 2), (float)currentY, -1);
            currentY += 9;
        }

        // The pre-increment leaves a 1-pixel gap below the header. The grid background is sized
        // from rowsPerColumn, so a partly filled last column still sits inside it.
        class_332.method_25294(matrixStack, scaledWidth / 2 - boxWidth / 2 - 1, ++currentY - 1, scaledWidth / 2 + boxWidth / 2 + 1, currentY + rowsPerColumn * 9, Integer.MIN_VALUE);
        int backgroundColor = client.field_1690.method_19344(553648127);

        for(int index = 0; index < listSize; ++index) {
            // Players fill a column top to bottom before moving to the next column.
            int column = index / rowsPerColumn;
            int row = index % rowsPerColumn;
            int cellX = startX + column * columnWidth + column * 5;
            int cellY = currentY + row * 9;
            class_332.method_25294(matrixStack, cellX, cellY, cellX + columnWidth, cellY + 8, backgroundColor);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            if (index < playerList.size()) {
                OnlinePlayer player = playerList.get(index);

                MatchSplit split = onlineMatch.getPlayLog(player).getLastSplit();
                // The advancement icon appears only when the game mode is not scouting, the player
                // is not a spectator, the HIDE_OPPONENT_ADVANCEMENT option is off, and the last
                // split has icon coordinates (getU above -1).
                if (!disableIcon && !player.isSpectator() && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT) && split.getU() > -1) {
                    client.method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
                    class_332.method_25293(matrixStack, cellX, cellY, 8, 8, split.getU(), split.getV(), 16, 16, 64, 64);
                }

                // Skips past the icon slot even when no icon was drawn, so the heads and names
                // line up in every row.
                cellX+= 9;
                RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrixStack, cellX, cellY, 8, 8);
                cellX += 9;
                // Spectators and players in a spectate status get their name drawn with alpha 0x90
                // instead of -1.
                BasePlayer.renderNickname(matrixStack, cellX, cellY, player, (!player.isSpectator() && !player.getStatus().isSpectate()) ? -1 : 0x90ffffff);

                if (!player.isSpectator()) {

                    int scoreStartX = cellX + nicknameWidth + 1;
                    int scoreEndX = scoreStartX + scoreWidth;

                    // Scores are drawn only if some player's score text is wider than 5 pixels.
                    // They are right-aligned to scoreEndX so times and ratings line up.
                    if (scoreEndX - scoreStartX > 5) {
                        class_2561 scoreText = playerScore.get(player);
                        if (scoreText != null) {
                            client.field_1772.method_27517(matrixStack, scoreText, (float)(scoreEndX - client.field_1772.method_27525(scoreText)), (float)cellY, 0xffffff);
                        }
                    }
                }

                // Subtracting 18 undoes the two 9-pixel shifts, so the icon is placed relative to
                // the cell's left edge.
                renderLatencyIcon(matrixStack, columnWidth, cellX - 18, cellY, player);
            }
        }

        // Moves past the last grid row plus a 1-pixel gap before the footer box.
        currentY += rowsPerColumn * 9 + 1;
        class_332.method_25294(matrixStack, scaledWidth / 2 - boxWidth / 2 - 1, currentY - 1, scaledWidth / 2 + boxWidth / 2 + 1, currentY + footerTexts.size() * 9, Integer.MIN_VALUE);

        for(class_5348 text : footerTexts) {
            int titleWidth = client.field_1772.method_27525(text);
            client.field_1772.method_27517(matrixStack, text, (float)(scaledWidth / 2 - titleWidth / 2), (float)currentY, -1);
            currentY += 9;
        }
    }

    /**
     * Draws a 10x8 icon from class_332.field_22737 at the right end of the cell, 11 pixels in from
     * the column edge. It reads from v = 176 for players whose status is online and from v = 216
     * for others.
     */
    private void renderLatencyIcon(class_4587 matrixStack, int columnWidth, int x, int y, OnlinePlayer player) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        class_310.method_1551().method_1531().method_22813(class_332.field_22737);
        int offsetV = player.getStatus().isOnline() ? 0 : 5;
        // Raises the value read by method_25305 by 100 only for this draw and takes it back
        // afterwards, so later drawing starts from the same value.
        this.method_25304(this.method_25305() + 100);
        this.method_25302(matrixStack, x + columnWidth - 11, y, 0, 176 + offsetV * 8, 10, 8);
        this.method_25304(this.method_25305() - 100);
    }

}
