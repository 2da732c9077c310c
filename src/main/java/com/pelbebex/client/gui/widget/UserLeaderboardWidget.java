/*
 * Shows a scrollable leaderboard in which each row gives a rank, a nickname and a score for a
 * LeaderboardPlayer. In phase mode the rank is the row's position and the score is the player's
 * phase points. Otherwise both the rank and the Elo rate come from the season result. The local
 * player's row gets a blinking icon, and clicking any row opens that player's profile with this
 * screen as its parent.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class UserLeaderboardWidget extends class_4265<UserLeaderboardWidget.UserEntry> {

    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
    private final class_437 currentScreen;
    private final boolean phaseMode;

    public UserLeaderboardWidget(class_310 minecraftClient, class_437 currentScreen, boolean phaseMode) {
        // Rows are 11 pixels high, and the list runs from y 36 down to 40 pixels above the
        // screen's bottom.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
        this.phaseMode = phaseMode;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Each mouse-wheel step is multiplied by 2.5 so the short rows scroll faster.
        return super.method_25401(mouseX, mouseY, amount * 2.5D);
    }

    /**
     * A non-null prevScroll restores a saved position. Null means a first load, which scrolls to
     * the local player, or to the top when the local player isn't listed.
     */
    public void updatePlayerList(CopyOnWriteArrayList<LeaderboardPlayer> players, Double prevScroll) {
        CopyOnWriteArrayList<UserEntry> newEntries = new CopyOnWriteArrayList<>();
        for (LeaderboardPlayer player : players) {
            newEntries.add(new UserEntry(player));
        }

        this.method_25314(newEntries);
        if (prevScroll != null) {
            this.method_25307(prevScroll);
        } else {
            // Scroll so the local player is visible
            for (int i = 0; i < this.method_25396().size(); i++) {
                UserEntry entry = this.method_25326(i);
                if (entry.player.isMe()) {
                    // The scroll puts the local player six rows below the top, with the row count
                    // clamped to 0..138. At index 20 it scrolls 14 × 11 = 154 pixels; at index 3
                    // it stays at 0.
                    this.method_25307(this.field_22741 * class_3532.method_15340(i - 6, 0, 138));
                    return;
                }
            }
            // Reached only when no entry is the local player.
            this.method_25307(0.0);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<UserEntry> {

        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final LeaderboardPlayer player;

        public UserEntry(LeaderboardPlayer player) {
            this.player = player;
        }

        @Override
        public List<? extends class_364> method_25396() {
            return children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            // In phase mode the shown rank is index + 1, so it depends on the order of the list
            // passed to updatePlayerList.
            textRenderer.method_27517(matrices, BasePlayer.getTextFromEloRank(UserLeaderboardWidget.this.phaseMode ? (index + 1) : this.player.getSeasonResult().getEloRank()), x, y, 0xFFFFFF);
            BasePlayer.renderNickname(matrices, x + 32, y, this.player);

            if (UserLeaderboardWidget.this.phaseMode) {
                String scoreText = String.valueOf(this.player.getSeasonResult().getPhasePoint());
                textRenderer.method_1720(matrices, scoreText, x + entryWidth - textRenderer.method_1727(scoreText), y, 0xFFFFFF);
                // The phase-point icon sits 10 pixels to the left of the right-aligned score.
                TextureUtils.renderPhasePointIcon(matrices, x + entryWidth - textRenderer.method_1727(scoreText) - 10, y, 8);
            } else {
                class_5250 scoreText = BasePlayer.getTextFromEloRate(this.player.getSeasonResult().getEloRate());
                textRenderer.method_27517(matrices, scoreText, x + entryWidth - textRenderer.method_27525(scoreText), y, 0xFFFFFF);
            }
            if (this.player.isMe()) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // Blink between the two icon frames every 800 ms
                int iconFrame = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x - 12, y, 8, 8, 0.0F, iconFrame, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Any button opens the profile after the default handling, with the click sound played
            // first.
            boolean isClicked = super.method_25402(mouseX, mouseY, button);

            ClientUtils.playSound(class_3417.field_15015, 1.0F, 0.25F);
            class_310.method_1551().method_1507(new UserProfileScreen(this.player.getUUIDString(), UserLeaderboardWidget.this.currentScreen));

            return isClicked;
        }
    }
}
