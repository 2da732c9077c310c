/*
 * Maps each achievement ID to an AchievementWorker that supplies four pieces for that achievement:
 * a title built from a translation key, a renderer that paints a 32x32 icon at a given x and y, a
 * list of description lines, and an optional progress formatter that takes a player and the
 * achievement (null where there is none). All workers sit in one static map filled once when the
 * class loads, and getWorker looks them up by the achievement's ID. Most renderers draw the same
 * layers in order: a level-dependent frame, then an icon texture over the same 32x32 square, then
 * outlined white text in a corner. Each draw call uses whichever texture was bound just before it,
 * so every bind must come before its draw. Small level tables translate an achievement's level
 * into a frame level or a badge label.
 */
package com.pelbebex.client.info.player.achievement;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Holds only static state; nothing here is created per achievement, so every achievement with the
 * same ID shares one worker instance.
 */
public class AchievementManager {

    /**
     * Placeholder worker with a translated title, no description lines and no progress formatter.
     * It must be declared before WORKERS because static fields initialize in textual order, and
     * the "empty" entry below reads this field during that map's initialization.
     */
    public static final AchievementWorker EMPTY = new AchievementWorker(achievement -> new class_2588("projectelo.text.empty_achievement_place"),
            (matrixStack, x, y, achievement) -> {
                // Binds the tier badge texture that the next draw call samples from.
                class_310.method_1551().method_1531().method_22813(PlayerTier.TIER_BADGE);
                // Scales a 13x13 region taken from the origin of a 104x13 texture up to 32x32.
                // That texture is eight 13-pixel cells wide (104 / 13 = 8), so this draws only its
                // first cell.
                class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 13, 13, 104, 13);
            },
            (achievement) -> Lists.newArrayList(),
            null);

    /**
     * Draws the frame behind an icon; every worker that has a frame calls this first so its icon
     * and text land on top.
     */
    private static void renderAchievementFrame(class_4587 matrixStack, int x, int y, int level) {
        // Level 0 selects "onetime.png", and any other level uses its own number, so level 5 loads
        // base/5.png. A level with no matching texture file is not checked here.
        class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/base/" + (level == 0 ? "onetime" : level) + ".png"));
        // Draws the whole 32x32 texture at 1:1 scale; the frame, icon and overlays all share this
        // 32x32 box.
        class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
    }

    /**
     * Level-to-label table for the best-time badge. The value -1 is rendered as "Any" and any
     * other value N as "SubN", so level 3 shows "Sub20". Levels 1 to 12 are listed here.
     */
    private final static Map<Integer, Integer> bestTimeMap = new HashMap<Integer, Integer>() {{
        put(1, -1);
        put(2, 30);
        put(3, 20);
        put(4, 15);
        put(5, 13);
        put(6, 12);
        put(7, 11);
        put(8, 10);
        put(9, 9);
        put(10, 8);
        put(11, 7);
        put(12, 6);
    }};

    /**
     * Translates a season-result level into the frame level passed to renderAchievementFrame, so
     * level 4 gets frame 8. Lookups use get, so a level outside 1 to 7 returns null, which throws
     * when unboxed to the int parameter.
     */
    private final static Map<Integer, Integer> seasonResultMap = new HashMap<Integer, Integer>() {{
        put(1, 12);
        put(2, 11);
        put(3, 10);
        put(4, 8);
        put(5, 6);
        put(6, 4);
        put(7, 2);
    }};

    /**
     * Translates a weekly-race level into a frame level. Level 4 maps to 0, which makes
     * renderAchievementFrame pick the "onetime" frame. As with seasonResultMap, any other unlisted
     * level throws on unboxing.
     */
    private final static Map<Integer, Integer> weeklyRaceMap = new HashMap<Integer, Integer>() {{
        put(1, 12);
        put(2, 11);
        put(3, 9);
        put(4, 0);
    }};

    /**
     * Converts milliseconds to hours rounded down to one decimal and appends "h". For example,
     * 5,700,000 ms is 1.5833 hours, times 10 is 15.83, floored to 15, divided by 10 is 1.5, giving
     * "1.5h". A whole number still prints with a decimal, as in "2.0h", because the value is a
     * double.
     */
    private static String getPlaytimeHour(long time) {
        return (Math.floor((time / (1000d * 60 * 60)) * 10d) / 10d) + "h";
    }

    /**
     * Keys are the IDs that PlayerAchievement.getID returns. The map is an anonymous HashMap
     * subclass filled in its instance initializer.
     */
    private final static Map<String, AchievementWorker> WORKERS = new HashMap<String, AchievementWorker>() {{
        // The title passes data[0] and data[1] as translation arguments, so this achievement
        // expects at least two data entries.
        put("seasonResult", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.season_top", achievement.getData()[0], achievement.getData()[1]),
                (matrixStack, x, y, achievement) -> {
                    // The frame level comes from seasonResultMap, not from the raw level.
                    renderAchievementFrame(matrixStack, x, y, seasonResultMap.get(achievement.getLevel()));
                    // The icon file is chosen by the raw level, so each level needs its own
                    // season_<level>.png.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/season_" + achievement.getLevel() + ".png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);

                    class_327 textRenderer = class_310.method_1551().field_1772;
                    // data[1] is shown as "#N" in the bottom-right corner.
                    class_2561 badgeText = class_2561.method_30163("#" + achievement.getData()[1]);
                    // Right-aligns the text by subtracting its string width from the box's right
                    // edge, and bottom-aligns it by subtracting the font height from y + 32.
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_1727("#" + achievement.getData()[1]), y + 32 - textRenderer.field_2000, 0xFFFFFF);
                    // data[0] is drawn as "SN" in the top-left corner, at the box origin.
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, class_2561.method_30163("S" + achievement.getData()[0]), x, y, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(),
                null
        ));
        // The translation key changes with the level, and only data[0] is passed as an argument.
        put("playoffsResult", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.playoffs_" + achievement.getLevel(), achievement.getData()[0]),
                (matrixStack, x, y, achievement) -> {
                    // No frame is drawn for playoff results; the level-specific texture is the
                    // whole icon.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/playoffs_" + achievement.getLevel() + ".png"));
                    // Levels below 4 fill the whole 32-pixel box, and level 4 or higher is drawn
                    // smaller at 24 pixels.
                    int size = achievement.getLevel() < 4 ? 32 : 24;
                    // Centers the 24-pixel icon inside the 32-pixel box, since (32 - 24) / 2 = 4
                    // on each side. The full-size icon needs no shift.
                    int offset = size == 24 ? 4 : 0;
                    // Scales the entire 16x16 texture up to the chosen size.
                    class_332.method_25293(matrixStack, x + offset, y + offset, size, size, 0, 0, 16, 16, 16, 16);
                    class_327 textRenderer = class_310.method_1551().field_1772;
                    // The season number is drawn at the unshifted box origin, so it stays at the
                    // top-left corner whatever the icon size.
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, class_2561.method_30163("S" + achievement.getData()[0]), x, y, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(),
                null
        ));
        // The title is the translated text followed by a space and the level number.
        put("bestTime", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.best_time").method_27693(" " + achievement.getLevel()),
                (matrixStack, x, y, achievement) -> {
                    // Levelled achievements pass their raw level as the frame level.
                    renderAchievementFrame(matrixStack, x, y, achievement.getLevel());
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/level/best_time.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    class_327 textRenderer = class_310.method_1551().field_1772;
                    // Uses getOrDefault, so a level missing from bestTimeMap falls back to -1 and
                    // shows "Any" instead of failing.
                    int subNumber = bestTimeMap.getOrDefault(achievement.getLevel(), -1);
                    String text = subNumber == -1 ? "Any" : "Sub" + subNumber;
                    class_2561 badgeText = class_2561.method_30163(text);
                    // Uses y + 30 rather than y + 32, so the badge sits two pixels higher than the
                    // season badge.
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_1727(text), y + 30 - textRenderer.field_2000, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.best_time.description")),
                (player, achievement) -> String.format("%s/%s", InGameTimerUtils.timeToStringFormat(player.getTotalStatistics().getBestTime().getRanked()), InGameTimerUtils.timeToStringFormat(achievement.getGoal()))
        ));
        // Same layout as bestTime, but the badge shows "Lv." plus the level instead of a looked-up
        // label.
        put("highestWinStreak", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.highest_win_streak").method_27693(" " + achievement.getLevel()),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, achievement.getLevel());
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/level/win_streak.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    class_327 textRenderer = class_310.method_1551().field_1772;
                    class_2561 badgeText = class_2561.method_30163("Lv." + achievement.getLevel());
                    // The "Lv." string is built twice: once to draw it and once to measure its
                    // width. The two must stay identical, or the right alignment will be off.
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - textRenderer.field_2000, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.highest_win_streak.description")),
                (player, achievement) -> String.format("%s/%s", player.getTotalStatistics().getHighestWinStreak().getRanked(), achievement.getGoal())
        ));
        put("playedMatches", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.played_matches").method_27693(" " + achievement.getLevel()),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, achievement.getLevel());
                    // Groups levels three at a time into icon files: (level - 1) / 3 + 1 maps
                    // levels 1 to 3 to match_played_1, levels 4 to 6 to match_played_2 and level 7
                    // to match_played_3. Level 0 would also give 1, because integer division
                    // truncates toward zero.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/level/match_played_" + ((achievement.getLevel() - 1) / 3 + 1) + ".png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    class_327 textRenderer = class_310.method_1551().field_1772;
                    class_2561 badgeText = class_2561.method_30163("Lv." + achievement.getLevel());
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - textRenderer.field_2000, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.played_matches.description")),
                (player, achievement) -> String.format("%s/%s", player.getTotalStatistics().getPlayedMatches().getRanked(), achievement.getGoal())
        ));
        put("playtime", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.playtime").method_27693(" " + achievement.getLevel()),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, achievement.getLevel());
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/level/playtime.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    class_327 textRenderer = class_310.method_1551().field_1772;
                    class_2561 badgeText = class_2561.method_30163("Lv." + achievement.getLevel());
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - textRenderer.field_2000, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.playtime.description")),
                (player, achievement) -> String.format("%s/%s", getPlaytimeHour(player.getTotalStatistics().getPlaytime().getRanked()), getPlaytimeHour(achievement.getGoal()))
        ));
        put("wins", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.wins").method_27693(" " + achievement.getLevel()),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, achievement.getLevel());
                    // Every wins level uses the same icon file; only the frame and the badge
                    // change with the level.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/level/wins_2.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    class_327 textRenderer = class_310.method_1551().field_1772;
                    class_2561 badgeText = class_2561.method_30163("Lv." + achievement.getLevel());
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - textRenderer.field_2000, 0xFFFFFF);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.wins.description")),
                (player, achievement) -> String.format("%s/%s", player.getTotalStatistics().getWins().getRanked(), achievement.getGoal())
        ));
        // Each level has its own title key and no argument; the level-specific description below
        // is what uses data[0].
        put("weeklyRace", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.weekly_race_" + achievement.getLevel()),
                (matrixStack, x, y, achievement) -> {
                    // The frame level comes from weeklyRaceMap, so level 4 falls back to the
                    // one-time frame.
                    renderAchievementFrame(matrixStack, x, y, weeklyRaceMap.get(achievement.getLevel()));
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/weekly_race_" + achievement.getLevel() + ".png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);

                    class_327 textRenderer = class_310.method_1551().field_1772;
                    // data[0] is shown as a count, such as "x3".
                    class_2561 badgeText = class_2561.method_30163("x" + achievement.getData()[0]);
                    // Measures the width of the text object itself rather than a separate string,
                    // so the drawn and measured text cannot drift apart.
                    ClientUtils.drawTextWithOutLine(textRenderer, matrixStack, badgeText, x + 32 - textRenderer.method_27525(badgeText), y + 32 - textRenderer.field_2000, 0xFFFFFF);
                },
                (achievement) -> class_310.method_1551().field_1772.method_1728(new class_2588("projectelo.achievement.weekly_race_" + achievement.getLevel() + ".description", achievement.getData()[0]), 220),
                null
        ));
        // One-time achievements pass level 0 so the frame is the "onetime" texture whatever their
        // stored level is. They have no badge text and no progress formatter.
        put("summonWither", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.summon_wither"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/summon_wither.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.summon_wither.description")),
                null
        ));
        // The map key "highLevel" differs from its "60xp" translation and texture names, so
        // lookups must use the key, not the asset name.
        put("highLevel", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.60xp"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/60xp.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.60xp.description")),
                null
        ));
        put("armorless", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.armorless"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/armorless.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    // The cross overlay is bound and drawn after the icon so it is painted on top.
                    // Swapping these two pairs would hide the cross under the icon.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/cross_overlay.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.armorless.description")),
                null
        ));
        // The key "classicRun" uses the bastionless title, icon and description.
        put("classicRun", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.bastionless"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/bastionless.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    // Same icon-then-cross order as armorless.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/cross_overlay.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.bastionless.description")),
                null
        ));
        // The key "overtake" uses the end_reset title, icon and description.
        put("overtake", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.end_reset"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/end_reset.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.end_reset.description")),
                null
        ));
        put("foodless", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.foodless"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/foodless.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    // Same icon-then-cross order as armorless.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/cross_overlay.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.foodless.description")),
                null
        ));
        // A one-time achievement with a plain icon and no overlay.
        put("ironHoe", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.iron_hoe"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/iron_hoe.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.iron_hoe.description")),
                null
        ));
        put("ironPickless", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.iron_pickless"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/iron_pickless.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                    // Same icon-then-cross order as armorless.
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/cross_overlay.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.iron_pickless.description")),
                null
        ));
        // A one-time achievement with a plain icon and no overlay.
        put("netherite", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.netherite"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/netherite.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.netherite.description")),
                null
        ));
        // A one-time achievement with a plain icon and no overlay.
        put("oneshot", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.oneshot"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/oneshot.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.oneshot.description")),
                null
        ));
        // The key "egapHolder" uses the uneaten_god_apple title, icon and description.
        put("egapHolder", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.uneaten_god_apple"),
                (matrixStack, x, y, achievement) -> {
                    renderAchievementFrame(matrixStack, x, y, 0);
                    class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/icon/onetime/uneaten_god_apple.png"));
                    class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 32, 32, 32, 32);
                },
                (achievement) -> Lists.newArrayList(new class_2588("projectelo.achievement.uneaten_god_apple.description")),
                null
        ));
        // Registers the shared placeholder, so the ID "empty" resolves to the same instance as the
        // public EMPTY field.
        put("empty", EMPTY);
    }};


    /**
     * Looks the worker up by exact ID. An ID with no entry returns null, so callers must handle a
     * missing worker or use EMPTY themselves.
     */
    public static AchievementWorker getWorker(PlayerAchievement achievement) {
        return WORKERS.get(achievement.getID());
    }
}
