package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.UserMatchListWidget;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.StatisticPlayer;
import com.pelbebex.client.info.player.achievement.AchievementManager;
import com.pelbebex.client.info.player.achievement.AchievementWorker;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

/**
 * A player's profile in two pages: the overview (elo, statistics and showcased achievements) and
 * the player's matches. The profile and then the matches are fetched off-thread when the screen
 * is made, and applied on the client thread.
 */
public class UserProfileScreen extends RankedScreen {
    private volatile StatisticPlayer player = null;
    /**
     * Starts empty, not null, so the overview can index it before the profile arrives.
     */
    private volatile List<PlayerAchievement> achievements = Lists.newArrayList();
    private volatile List<BaseMatchData> matches = null;
    private volatile boolean failed = false;
    private UserMatchListWidget matchListWidget = null;
    private List<class_5348> achievementTooltip = null;

    /**
     * @param uuidOrName a UUID (with or without dashes) or a nickname
     */
    public UserProfileScreen(String uuidOrName, class_437 parent) {
        super(parent, new class_2588("projectelo.title.profile"));

        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // A failed request, such as an unknown nickname, leaves the player null and shows
            // the not-found text instead of the loading text.
            JsonElement profile = ClientUtils.getApiResponse("users/" + uuidOrName);
            // On failure matches stays null. Render checks failed first, so the loading text does
            // not stay up.
            if (profile == null) {
                class_310.method_1551().execute(() -> this.failed = true);
                return;
            }
            StatisticPlayer player = PelbeBexClient.GSON.fromJson(profile, StatisticPlayer.class);
            // A missing or JSON-null "achievements" field gives an empty list.
            JsonElement achievementData = profile.getAsJsonObject().get("achievements");
            List<PlayerAchievement> achievements = achievementData == null || achievementData.isJsonNull()
                    ? Lists.newArrayList() : Lists.newArrayList(PelbeBexClient.GSON.fromJson(achievementData, PlayerAchievement[].class));
            // The profile is posted before the matches are fetched, so the overview can show while
            // the matches load.
            class_310.method_1551().execute(() -> {
                this.achievements = achievements;
                this.player = player;
            });

            // The matches are asked for by UUID, whatever the profile was asked for by. A failed
            // request gives an empty list.
            JsonElement matchData = ClientUtils.getApiResponse("users/" + player.getUUIDString() + "/matches");
            List<BaseMatchData> matches = Lists.newArrayList();
            if (matchData != null) {
                for (JsonElement element : matchData.getAsJsonArray()) {
                    matches.add(PelbeBexClient.GSON.fromJson(element, BaseMatchData.class));
                }
            }
            class_310.method_1551().execute(() -> {
                this.matches = matches;
                // If the tick has not made the list yet, it copies the matches in when it does.
                if (this.matchListWidget != null) this.matchListWidget.updateMatchList(matches);
            });
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The list is made again by the tick, since init clears the pages.
        this.matchListWidget = null;

        class_4185 profileTab = new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.profile"), button -> this.getPagination().setPage(0));
        class_4185 matchesTab = new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.matches"), button -> this.getPagination().setPage(1));
        // Page 0 is shown first, so its tab starts inactive.
        profileTab.field_22763 = false;
        this.getPagination().setPageSelectButton(0, profileTab);
        this.getPagination().setPageSelectButton(1, matchesTab);
        this.getPagination().setRenderPage(0, this::renderOverview);

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The match list needs the player, whose wins and losses it shows.
        if (this.player != null && this.matchListWidget == null && this.field_22787 != null) {
            this.matchListWidget = this.getPagination().addElement(1, new UserMatchListWidget(this.field_22787, this, this.player));
            // Covers matches that arrived before the list was made.
            if (this.matches != null) this.matchListWidget.updateMatchList(this.matches);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Cleared every frame. renderOverview sets it again during super, so the tooltip shows
        // only while a slot is hovered.
        this.achievementTooltip = null;
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        if (this.failed) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.user_not_found"), this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFF);
        } else if (this.player == null || (this.matches == null && this.getPagination().getCurrentPage() == 1)) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        } else if (this.getPagination().getCurrentPage() == 1) {
            BasePlayer.renderNickname(matrices, (this.field_22789 - BasePlayer.getNicknameWidth(this.player)) / 2, 22, this.player);
        }

        // Drawn last, so the tooltip lies over the buttons.
        if (this.achievementTooltip != null) this.method_25417(matrices, this.achievementTooltip, mouseX, mouseY);
    }

    /**
     * The overview page: head, nickname and elo, the statistics, then one slot per achievement the
     * player's role may showcase, empty slots showing the placeholder.
     */
    private void renderOverview(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Read once, so a single frame uses one player throughout.
        StatisticPlayer player = this.player;
        if (player == null) return;
        int x = this.field_22789 / 2 - 150;
        RenderUtils.renderPlayerHead(player.getUUID(), matrices, x, 36, 32, 32);
        BasePlayer.renderNickname(matrices, x + 40, 40, player);
        BasePlayer.renderEloText(matrices, x + 40, 54, player.getEloRate(), player.getEloRank());

        StatisticPlayer.Statistics statistics = player.getTotalStatistics();
        // A best time of zero or less shows as "-".
        long bestTime = statistics.getBestTime().getRanked();
        class_5250[] lines = {
                this.statisticLine("projectelo.text.profile.best_time", bestTime > 0 ? InGameTimerUtils.timeToStringFormat(bestTime) : "-"),
                this.statisticLine("projectelo.text.profile.wins", statistics.getWins().getRanked() + " / " + statistics.getPlayedMatches().getRanked()),
                this.statisticLine("projectelo.text.profile.highest_win_streak", String.valueOf(statistics.getHighestWinStreak().getRanked())),
                // Milliseconds to hours, one decimal rounded down: 5,400,000 ms shows as 1.5h.
                this.statisticLine("projectelo.text.profile.playtime", (Math.floor(statistics.getPlaytime().getRanked() / 360000d) / 10d) + "h")
        };
        for (int i = 0; i < lines.length; i++) {
            this.method_27535(matrices, this.field_22793, lines[i], x, 80 + i * 12, 0xFFFFFF);
        }

        int slots = player.getMaxAchievements();
        // Slots are 32 px wide with 4 px gaps, centred as a row: 3 slots span 104 px, starting at
        // (width - 104) / 2.
        int slotX = (this.field_22789 - (slots * 36 - 4)) / 2;
        for (int i = 0; i < slots; i++, slotX += 36) {
            // Slots past the player's achievements get the placeholder. Achievements beyond the
            // slot count are not shown.
            PlayerAchievement achievement = i < this.achievements.size() ? this.achievements.get(i) : null;
            AchievementWorker worker = achievement == null ? null : AchievementManager.getWorker(achievement);
            // An achievement with no worker also shows the placeholder.
            if (worker == null) {
                AchievementManager.EMPTY.renderIcon(matrices, slotX, 134, null);
                continue;
            }
            worker.renderIcon(matrices, slotX, 134, achievement);
            if (worker.isMouseOver(slotX, 134, mouseX, mouseY, 1f)) this.achievementTooltip = worker.getTooltips(player, achievement);
        }
    }

    private class_5250 statisticLine(String key, String value) {
        return new class_2588(key).method_27693(": ").method_10852(new class_2585(value).method_27692(class_124.field_1054));
    }
}
