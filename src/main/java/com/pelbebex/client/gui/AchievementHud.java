/*
 * Shows one achievement toast at a time, centred near the top of the window, fed by a static
 * concurrent queue that addQueue appends to. Each render call peeks at the queue head. When the
 * head changes, render restarts the timer and plays a sound. The toast slides in during the first
 * second and out during the last second of a 7000 ms window, and the head is polled once that
 * window ends. lastAchievement and lastUpdate carry this state from one call to the next.
 */
package com.pelbebex.client.gui;

import com.google.common.collect.Queues;
import com.pelbebex.client.info.player.achievement.AchievementManager;
import com.pelbebex.client.info.player.achievement.AchievementWorker;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Queue;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

public class AchievementHud extends class_332 {

    /**
     * A concurrent queue, so addQueue and render's peek and poll need no external locking.
     */
    private static final Queue<PlayerAchievement> achievementQueue = Queues.newConcurrentLinkedQueue();
    public static void addQueue(PlayerAchievement achievement) {
        achievementQueue.add(achievement);
    }
    /**
     * Milliseconds each toast stays, including the 1000 ms slide in and 1000 ms slide out.
     */
    private static final int animateDuration = 7000;

    private final class_310 client;
    public AchievementHud(class_310 client) {
        this.client = client;
    }

    private PlayerAchievement lastAchievement = null;
    private long lastUpdate = 0;
    public void render(class_4587 matrixStack) {
        if (achievementQueue.isEmpty()) return;

        long currentTime = System.currentTimeMillis();
        PlayerAchievement target = achievementQueue.peek();
        // This compares references, so timing restarts for each queued entry even if two entries
        // are equal by value.
        if (target != lastAchievement) {
            lastAchievement = target;
            lastUpdate = currentTime;
            if (target != null) {
                ClientUtils.playSound(class_3417.field_14709, 1f, client.field_1690.method_1630(class_3419.field_15248) * 0.7f);
            }
        }
        // The poll happens as soon as the window passes, but this call still draws target. The
        // next call picks up the following toast, or returns early if the queue is empty.
        if (currentTime > lastUpdate + animateDuration) achievementQueue.poll();

        if (target == null) return;

        RenderSystem.pushMatrix();
        long duration = (currentTime - lastUpdate);
        // The easing factor (1 - duration/1000)^2.5 falls from 1 at 0 ms to 0 at 1000 ms, e.g.
        // 0.75^2.5 ≈ 0.49 at 250 ms. It is passed with 0 and -60 to class_3532.method_16436 for
        // the vertical offset.
        if (duration < 1000) {
            RenderSystem.translated(0, class_3532.method_16436(Math.pow(1 - duration / 1000D, 2.5), 0, -60), 999);
        } else if (duration > animateDuration - 1000) {
            // Mirror of the slide in: the factor rises from 0 at 6000 ms to 1 at 7000 ms, e.g. ≈
            // 0.49 at 6750 ms.
            RenderSystem.translated(0, class_3532.method_16436(Math.pow(1 - (animateDuration - duration) / 1000D, 2.5), 0, -60), 999);
        }

        AchievementWorker worker = AchievementManager.getWorker(target);
        // A target without a worker draws nothing, but the matrix pushed above must still be
        // popped to keep push and pop balanced.
        if (worker == null) {
            RenderSystem.popMatrix();
            return;
        }
        int windowWidth = client.method_22683().method_4486();
        int baseY = 12;

        int toastWidth = 30;
        int iconWidth = 32;

        class_2561 title = new class_2588("projectelo.toast.achievement_achieved").method_27692(class_124.field_1054);
        class_2561 achieveText = worker.getTitle(target);
        int textMaxWidth = Math.max(client.field_1772.method_27525(achieveText), client.field_1772.method_27525(title));
        // Width is 30 padding plus the wider text, the 32 icon and a 4 gap. A text width of 100
        // gives 166, so the box spans windowWidth/2 ± 83.
        toastWidth += textMaxWidth + iconWidth + 4;

        RenderSystem.enableBlend();
        method_25294(matrixStack, (windowWidth - toastWidth) / 2, baseY, (windowWidth + toastWidth) / 2, baseY + iconWidth + 6, 0xdd000000);
        RenderSystem.disableBlend();

        int iconLeft = (windowWidth - (textMaxWidth + iconWidth)) / 2 - 4;
        worker.renderIcon(matrixStack, iconLeft, baseY + 3, target);
        client.field_1772.method_27517(matrixStack, title, iconLeft + iconWidth + 4, baseY + 8, 0xffffff);
        client.field_1772.method_27517(matrixStack, achieveText, iconLeft + iconWidth + 4, baseY + 20, 0xffffff);

        RenderSystem.popMatrix();
    }

}
