/*
 * Draws the in-match info panel: a title row, the match display name, and one opponent's head,
 * nickname and current split status. The panel is scaled by an option factor and anchored at a
 * fractional window position read from options. render picks the opponent, rotating through the
 * list every three seconds, then hands the anchor to drawGuiText and drawOpponentText. Both of
 * those place every element through getDrawPosition. getDrawPosition anchors rows at the left or
 * right edge and at the top or bottom, depending on whether each position fraction is at least
 * 0.5, so the panel grows away from the nearer window edge. One lazily created instance is shared
 * through getInstance.
 */
package com.pelbebex.client.gui;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.LiveMatchGuiEditScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;

public class LiveMatchHud {
    static final class_2960 STRUCTURE_ICONS = new class_2960("pelbebex", "textures/gui/structure_icons.png");

    private static LiveMatchHud instance = null;
    public static LiveMatchHud getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        if (instance == null) instance = new LiveMatchHud(); return instance;
    }

    /**
     * When bottom-aligned, each row moves up by this height plus its own height minus its
     * advanceY, so the rows stack above the anchor in the same order.
     */
    private static final int TOTAL_HEIGHT = 32;

    public void render(OnlineMatch onlineMatch, class_4587 matrixStack) {
        // The panel is skipped entirely when the info GUI option is off or the match flags disable
        // it.
        if (!SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI)) return;
        if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_LIVE_MATCH_GUI)) return;

        class_327 textRenderer = class_310.method_1551().field_1772;

        // With SHOW_MY_PROGRESS off, the local player is filtered out, so only other
        // non-spectators can be shown.
        List<OnlinePlayer> playerList = SpeedRunOption.getOption(RankedOptions.SHOW_MY_PROGRESS) ? onlineMatch.getPlayersExcludeSpectator() : onlineMatch.getPlayersExcludeSpectator().stream().filter(playerInfo -> !playerInfo.isMe()).collect(Collectors.toList());
        // The edit screen's SAMPLE_MATCH skips this check. A real match draws nothing once it has
        // a result or no players are left.
        if (onlineMatch != LiveMatchGuiEditScreen.SAMPLE_MATCH && (playerList.isEmpty() || onlineMatch.getResult() != null)) return;

        // The index advances every 3000 ms. With 3 players and a time of 10,000,000 ms:
        // 10,000,000/3000 = 3333, and 3333 % 3 = 0, so the first player shows.
        int playerIndex = (int) ((System.currentTimeMillis()/3000) % playerList.size());
        float guiScale = SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE);
        OnlinePlayer targetPlayer = playerList.get(playerIndex);

        // Dividing by guiScale cancels the scale applied below. For example, method_4486() of
        // 1920, scale 2 and X 0.75 give 720, which renders back at 1440.
        class_3545<Integer, Integer> guiPosition = new class_3545<>((int) (class_310.method_1551().method_22683().method_4486() / guiScale * SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X)), (int) (class_310.method_1551().method_22683().method_4502() / guiScale * SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y)));
        // A fraction of 0.5 or more anchors that axis to the right or bottom.
        class_3545<Boolean, Boolean> guiAlign = new class_3545<>(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X) >= 0.5f, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y) >= 0.5f);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(guiScale, guiScale, 1f);

        // Rows sit at advanceY 0 and 10; the opponent rows follow at 23 and 32/33.
        this.drawGuiText(matrixStack, textRenderer, new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067), guiPosition.method_15442(), guiPosition.method_15441(), 0, guiAlign);
        this.drawGuiText(matrixStack, textRenderer, onlineMatch.getDisplayName(), guiPosition.method_15442(), guiPosition.method_15441(), 10, guiAlign);
        this.drawOpponentText(onlineMatch, targetPlayer, matrixStack, textRenderer, guiPosition.method_15442(), guiPosition.method_15441(), guiAlign);

        RenderSystem.popMatrix();
    }

    private void drawOpponentText(OnlineMatch currentMatch, OnlinePlayer targetPlayer, class_4587 matrixStack, class_327 textRenderer, float x, float y, class_3545<Boolean, Boolean> guiAlign) {
        int nicknameWidth = BasePlayer.getNicknameWidth(targetPlayer);
        // The head box is 10 wider than the nickname. When right-aligned, the head therefore lands
        // 10 left of the name; when left-aligned, the name gets nameOffsetX 10 instead.
        class_3545<Float, Float> headPosition = this.getDrawPosition(x, y, 0, 23, 10 + nicknameWidth, 9, guiAlign);
        RenderUtils.renderPlayerHead(targetPlayer.getDisplayUUID(), matrixStack, headPosition.method_15442().intValue(), headPosition.method_15441().intValue(), 8, 8);

        int nameOffsetX = guiAlign.method_15442() ? 0 : 10;
        class_3545<Float, Float> nicknamePosition = this.getDrawPosition(x, y, nameOffsetX, 23, nicknameWidth, 9, guiAlign);
        BasePlayer.renderNickname(matrixStack, nicknamePosition.method_15442().intValue(), nicknamePosition.method_15441().intValue(), targetPlayer);

        boolean disableIcon = false;
        MatchSplit currentSplit = currentMatch.getPlayLog(targetPlayer).getLastSplit();
        // The status translation key is built from the lowercased split name.
        String statusId = "projectelo.player.status." + currentSplit.name().toLowerCase(Locale.ROOT);

        // If current match is a scout route match that is still scouting
        if (currentMatch.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode) currentMatch.getOption().getGameMode()).isScouting()) {
            // Scouting replaces the split status and suppresses the split's icon.
            statusId = "projectelo.player.status.scouting";
            disableIcon = true;
        }

        class_2561 statusText = new class_2588(statusId).method_27695(class_124.field_1080, class_124.field_1056);
        // Width 11 plus the text width reserves room for an 8 wide icon, a gap and the text.
        class_3545<Float, Float> position = this.getDrawPosition(x, y, 0, 32, 11 + textRenderer.method_27525(statusText), 8, guiAlign);

        boolean displayIcon = false;
        // Only splits whose getU() is above -1 have an icon, and the option and scouting state can
        // still hide it.
        if (currentSplit.getU() > -1 && SpeedRunOption.getOption(RankedOptions.SHOW_HUD_STATUS_ICON) && !disableIcon) {
            class_310.method_1551().method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);

            matrixStack.method_22903();
            // Nudges the icon half a unit, downward when top-aligned and upward when
            // bottom-aligned.
            matrixStack.method_22904(0, guiAlign.method_15441() ? -0.5 : 0.5, 0);
            class_332.method_25293(matrixStack, position.method_15442().intValue(), position.method_15441().intValue(), 8, 8, currentSplit.getU(), currentSplit.getV(), 16, 16, 64, 64);
            matrixStack.method_22909();

            displayIcon = true;
        }
        // When left-aligned with an icon, the text shifts right by 11 to clear it. When
        // right-aligned, the text ends at x, and the icon was placed 11 plus the text width left
        // of x, just before the text.
        this.drawGuiText(matrixStack, textRenderer, statusText, x + (guiAlign.method_15442() || !displayIcon ? 0 : 11), y, 33, guiAlign);
    }

    private void drawGuiText(class_4587 matrixStack, class_327 textRenderer, class_2561 text, float x, float y, float advanceY, class_3545<Boolean, Boolean> guiAlign) {
        float textWidth = textRenderer.method_27525(text);
        class_3545<Float, Float> position = this.getDrawPosition(x, y, 0, advanceY, textWidth, 9, guiAlign);
        textRenderer.method_27517(matrixStack, text, position.method_15442(), position.method_15441(), 0x00FFFFFF);
    }

    /**
     * Example: x 100, y 50, width 40, height 9, advanceX 0, advanceY 10. Top-left alignment gives
     * (100, 60). Bottom-right alignment gives (60, 50 - (9 - 10 + 32)) = (60, 19).
     */
    private class_3545<Float, Float> getDrawPosition(float x, float y, float advanceX, float advanceY, float width, float height, class_3545<Boolean, Boolean> guiAlign) {
        return new class_3545<>(
                x - (guiAlign.method_15442() ? width + advanceX : -advanceX),
                y + (guiAlign.method_15441() ? -((height - advanceY) + TOTAL_HEIGHT) : advanceY)
        );
    }
}
