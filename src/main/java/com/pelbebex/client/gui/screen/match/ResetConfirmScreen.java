/*
 * Shows a confirmation prompt with two buttons side by side below the centred title. Confirming
 * resets the world when an online match is playing, after optionally reporting the reset through
 * the socket and restarting the speedrun timer from the match start. It also resets the world when
 * a race is playing. The other button leaves the screen.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ResetConfirmScreen extends RankedScreen {

    public ResetConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_reset_world"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Both buttons are 100 px wide and sit 40 px below the centre. This one ends 2 px left of
        // the centre and the other starts 2 px right of it, leaving a 4 px gap.
        this.method_25411(new class_4185(field_22789 / 2 - 102, field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                if (!onlineMatch.shouldBlockBehaviors() && onlineMatch.getStatus().isPlaying()) {
                    if (this.field_22787 != null && this.field_22787.field_1724 != null && onlineMatch.isGameplayInteractable()) {
                        // The reset is reported only when a world player exists and gameplay is
                        // interactable, but the world is reset whether or not this check passes.
                        SocketInstance.getInstance().emit("p$timeline", "projectelo.timeline.reset", true, this.field_22787.field_1724.method_24515().method_23854().trim());
                    }
                    WorldCreator.getInstance().resetWorld();
                    InGameTimer timer = InGameTimer.getInstance();
                    // The timer restarts unpaused in RTA mode, with its start time taken from the
                    // match rather than from this click.
                    timer.setCategory(RunCategories.ANY, false);
                    timer.setRTAMode(true);
                    timer.setPause(false, "reset world for elo");
                    timer.setStartTime(onlineMatch.getStartTime());
                    // This return leaves only the lambda, so the race check below still runs when
                    // a race is also present.
                    return;
                }
            });
            PelbeBexClient.getCurrentRace().ifPresent(race -> {
                if (!race.isPlaying()) return;
                WorldCreator.getInstance().resetWorld();
            });
        }));

        this.method_25411(new class_4185(field_22789 / 2 + 2, field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> {
            this.method_25419();
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        
        super.method_25394(matrices, mouseX, mouseY, delta);
        
        method_27534(matrices, field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);
    }
}
