/*
 * Groups the behaviour for one kind of achievement: a title function, an icon renderer, a tooltip
 * function and an optional progress provider, all given to the constructor and reached through
 * this worker. getTooltips builds the hover text by taking the list from the tooltip function and
 * adding the title, the time the achievement was earned and, when progress applies, a next-level
 * line around it. isMouseOver hit-tests a 32-unit square scaled by size.
 */
package com.pelbebex.client.info.player.achievement;

import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.StatisticPlayer;
import com.pelbebex.client.utils.ClientUtils;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

@SuppressWarnings("ConstantConditions")
public class AchievementWorker {
    private final Renderer renderer;
    /**
     * Must return a mutable list, because getTooltips inserts into and appends to the list it
     * returns.
     */
    private final Function<PlayerAchievement, List<class_5348>> tooltipFunction;
    /**
     * May be null, in which case getTooltips leaves out the progress line. getProgressString has
     * no such check, so it must only be called when this is set.
     */
    private final Progress progress;
    private final Function<PlayerAchievement, class_2561> titleFunction;

    public AchievementWorker(Function<PlayerAchievement, class_2561> titleFunction, Renderer renderer, Function<PlayerAchievement, List<class_5348>> tooltipFunction, Progress progress) {
        this.titleFunction = titleFunction;
        this.renderer = renderer;
        this.tooltipFunction = tooltipFunction;
        this.progress = progress;
    }

    public class_2561 getTitle(PlayerAchievement achievement) { return titleFunction.apply(achievement); }
    public void renderIcon(class_4587 matrixStack, int x, int y, PlayerAchievement achievement) { renderer.render(matrixStack, x, y, achievement); }
    public List<class_5348> getTooltips(BasePlayer player, PlayerAchievement achievement) {
        List<class_5348> list = tooltipFunction.apply(achievement);
        // Only a non-empty body gets a field_24366 entry at the front. Body [A] becomes [title,
        // field_24366, A, field_24366, time], while an empty body becomes [title, field_24366,
        // time].
        if (!list.isEmpty()) list.add(0, class_2585.field_24366);
        // Inserted at index 0 after the entry above, so the title always comes first. It is
        // rebuilt from the plain string, so the styling applied here replaces any styling the
        // title had.
        list.add(0, new class_2585(getTitle(achievement).getString()).method_27692(class_124.field_1054));
        list.add(class_2585.field_24366);

        // getDate turns the stored seconds into a Date, and its millisecond value is what the
        // duration formatter receives.
        list.add(new class_2588("projectelo.text.profile.achieve_time").method_27693(": " + ClientUtils.timeToDurationFormat(achievement.getDate().getTime())));

        // Each check is needed: progress may be absent for this kind, an achievement without a
        // goal has no next level, and the provider only accepts a StatisticPlayer.
        if (progress != null && achievement.getGoal() != null && player instanceof StatisticPlayer) {
            list.add(class_2585.field_24366);
            list.add(new class_2588("projectelo.tooltip.next_level").method_27693(": ").method_27692(class_124.field_1054)
                    .method_10852(new class_2585(getProgressString(((StatisticPlayer) player), achievement)).method_27692(class_124.field_1068))
            );
        }
        return list;
    }
    public String getProgressString(StatisticPlayer player, PlayerAchievement achievement) { return progress.getProgressString(player, achievement); }

    public boolean isMouseOver(int x, int y, int mouseX, int mouseY, float size) {
        // Uses half-open bounds. With x = 10 and size 1.5 the box covers 10 up to 58 but not 58
        // itself, since 32 * 1.5 = 48.
        return mouseX >= x && mouseX < x + (32f * size) && mouseY >= y && mouseY < y + (32f * size);
    }

    public interface Renderer {
        void render(class_4587 matrixStack, int x, int y, PlayerAchievement achievement);
    }

    public interface Progress {
        String getProgressString(StatisticPlayer player, PlayerAchievement achievement);
    }
}
