/*
 * Reworks the pause menu of class_433 while an online match or weekly race is in play. onInit adds
 * a reset-world button, and onRenderHead runs every frame to relabel, move, enable or disable the
 * quit and LAN buttons from match state; the click handlers then branch on the labels set there.
 * The LAN button becomes a seed-change or draw vote button, locked for the first 20 ticks after
 * onInit, with onRenderTail drawing a countdown over it and onTick advancing the shared tickCount.
 * The bug-report and feedback buttons are redirected to other screens.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.crashreport.BugReportScreen;
import com.pelbebex.client.gui.screen.match.EndMatchConfirmScreen;
import com.pelbebex.client.gui.screen.match.ForfeitMatchConfirmScreen;
import com.pelbebex.client.gui.screen.match.LeaveRaceConfirmScreen;
import com.pelbebex.client.gui.screen.match.ResetConfirmScreen;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_1074;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class MixinGameMenuScreen extends class_437 {
    protected MixinGameMenuScreen(class_2561 title) {
        super(title);
    }

    @Unique
    private class_4185 resetButton;
    @Unique
    private int tickCount = 0;
    @Unique
    private boolean isActivateVoteButton = false;

    @Inject(method = "initWidgets", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        if (this.field_22787 != null && (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false) || PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false))) {
            // Centered, 200 wide, 40 above the bottom edge; the click re-checks state at click
            // time and opens ResetConfirmScreen only if the match is unblocked and not completed
            // locally, or a race is playing.
            this.resetButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, new class_2588("projectelo.button.reset_world"), (buttonWidget) -> {
                if (PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors() && !match.getLocalData().hasCompleted()).orElse(false)
                        || PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false))
                    this.field_22787.method_1507(new ResetConfirmScreen(this));
            }));
            // Each rebuild of the menu during play restarts the vote button's 20-tick lock.
            tickCount = 0;
        }
    }

    @Inject(method = "method_19841", remap = false, at = @At("HEAD"), cancellable = true)
    public void bugReport(CallbackInfo ci) {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new BugReportScreen(this));
        }
        // The original handler is always cancelled, even when field_22787 is null and no screen
        // opens.
        ci.cancel();
    }

    @Inject(method = "method_19842", remap = false, at = @At("HEAD"), cancellable = true)
    public void giveFeedback(CallbackInfo ci) {
        // The link is the server's http base plus /discord; class_407 opens it only when confirmed
        // and returns to this menu either way.
        String discord = PelbeBexClient.getServerUrl("http") + "/discord";
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new class_407((confirmed) -> {
                if (confirmed) {
                    class_156.method_668().method_670(discord);
                }
                this.field_22787.method_1507(this);
            }, discord, true));
        }
        ci.cancel();
    }

    @SuppressWarnings("DataFlowIssue")
    @Inject(method = "method_19836", remap = false, at = @At("HEAD"), cancellable = true)
    public void leaveConfirm(class_4185 buttonWidget, CallbackInfo ci) {
        assert this.field_22787 != null;
        // A playing race takes precedence over any match and always goes through
        // LeaveRaceConfirmScreen.
        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
            this.field_22787.method_1507(new LeaveRaceConfirmScreen(this));
            ci.cancel();
            return;
        }

        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            // These labels are the ones onRenderHead put on the quit button, so the click action
            // follows what the last frame displayed.
            if (buttonWidget.method_25369().getString().equals(class_1074.method_4662("projectelo.button.leave_room"))) {
                PelbeBexClient.resetOnlinePlay();
                SocketInstance.getInstance().emit("p$leave");
                // Returns without cancelling, so after leaving the room the original quit handler
                // still runs.
                return;
            }
            if (buttonWidget.method_25369().getString().equals(class_1074.method_4662("projectelo.button.forfeit_match"))) {
                this.field_22787.method_1507(new ForfeitMatchConfirmScreen(this));
                ci.cancel();
                return;
            }
            if (buttonWidget.method_25369().getString().equals(class_1074.method_4662("projectelo.button.end_match"))) {
                this.field_22787.method_1507(new EndMatchConfirmScreen(this));
                ci.cancel();
                return;
            }
            // Any other label drops online play and lets the original handler continue.
            PelbeBexClient.resetOnlinePlay();
            return;
        }

        // Outside a playing match or race, a running WorldCreator is shut down before the original
        // handler continues.
        if (WorldCreator.getInstance().isRunning()) {
            WorldCreator.getInstance().shutdown();
        }
    }

    // During a match the LAN button is repurposed as the vote button
    @Inject(method = "method_19838", remap = false, at = @At("HEAD"), cancellable = true)
    public void blockOpenLan(class_4185 button, CallbackInfo ci) {
        // While a match is playing the original LAN action is always cancelled and the button
        // disabled, even when voteType is -1 and no vote is sent.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();
            int voteType = onlineMatch.getVoteType();
            if (this.field_22787 != null && voteType != -1) {
                // voteType 0 sends vote 0 with the seed-change toast and any other value except -1
                // sends vote 1 with the draw toast; the toast shows only on the first click, while
                // every click adds to the local vote count.
                if (voteType == 0) {
                    if (!onlineMatch.isClickedVote()) this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_seed_change_vote")));
                    onlineMatch.setClickedVote(true);
                    SocketInstance.getInstance().emit("p$vote", 0);
                } else {
                    if (!onlineMatch.isClickedVote()) this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_draw_vote")));
                    onlineMatch.setClickedVote(true);
                    SocketInstance.getInstance().emit("p$vote", 1);
                }

                onlineMatch.setVoting(true);
                onlineMatch.getLocalData().addVoteCount();
            }
            button.field_22763 = false;
            ci.cancel();
        }
    }

    @Unique private class_339 openLanButton = null;
    @Unique private class_339 quitButton = null;

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderHead(CallbackInfo ci) {
        boolean active = false;

        // Relies on MatchStatus declaration order: RUNNING and every status declared after it
        // count.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().ordinal() >= MatchStatus.RUNNING.ordinal()).orElse(false)) {
            active = true;
            OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();

            // Buttons are matched by the reference saved on an earlier frame or by their default
            // label, because this loop replaces the labels and the default text no longer matches
            // after the first frame.
            for (class_339 button : this.field_22791) {
                if (quitButton == button || button.method_25369().getString().equals(new class_2588("menu.returnToMenu").getString())) {
                    // The quit button is moved and widened to 204 and starts each frame as "-", so
                    // a branch that sets no label shows a dash.
                    button.field_22760 = this.field_22789 / 2 - 102;
                    button.field_22761 = this.field_22790 / 4 + 104;
                    button.method_25358(204);
                    button.method_25355(new class_2585("-"));
                    if (onlineMatch.shouldBlockBehaviors()) {
                        button.field_22763 = false;
                    } else if (onlineMatch.getLocalData().hasCompleted() || onlineMatch.getLocalData().hasForfeit()
                            || PelbeBexClient.LOCAL_PLAYER.isSpectator()
                            || onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_FORFEIT)
                            || SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON)) {
                        // Reached once the player has completed, forfeited, is spectating, or
                        // forfeiting is turned off by flag or option: the host may end the match,
                        // a non-host who finished or forfeited with completions above zero may
                        // leave, anyone else gets a disabled dash.
                        if (onlineMatch.isHost()) {
                            button.method_25355(new class_2588("projectelo.button.end_match"));
                            button.field_22763 = true;
                        } else if (onlineMatch.getOption().getCompletions() > 0 && (onlineMatch.getLocalData().hasForfeit() || onlineMatch.getLocalData().hasCompleted())) {
                            button.method_25355(new class_2588("projectelo.button.leave_room"));
                            button.field_22763 = true;
                        } else {
                            button.field_22763 = false;
                        }
                    } else {
                        button.method_25355(new class_2588("projectelo.button.forfeit_match"));
                        button.field_22763 = true;
                    }
                    quitButton = button;
                }

                int voteType = onlineMatch.getVoteType();
                if (openLanButton == button || button.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
                    if (voteType != -1) {
                        // Active only before this player has clicked, and once the local vote
                        // count is limited, only while a vote is already in progress.
                        button.method_25355(new class_2588("projectelo.button." + ((voteType == 0) ? "seed_change_vote" : "draw_vote")));
                        button.field_22763 = !onlineMatch.isClickedVote()
                                && (!onlineMatch.getLocalData().isLimitedVoteCount() || onlineMatch.isVoting());
                    } else {
                        button.method_25355(new class_2585("-"));
                        button.field_22763 = false;
                    }
                    isActivateVoteButton = button.field_22763;

                    // The lock is applied after isActivateVoteButton is recorded, so the tail
                    // overlay can tell a waiting button from a disabled one.
                    if (tickCount < 20) {
                        button.field_22763 = false;
                    }
                    openLanButton = button;
                }

                if (resetButton == button) {
                    // Enabled only while the match is unblocked, the player has neither completed
                    // nor forfeited, and DISABLE_RESET is off.
                    resetButton.field_22763 = !onlineMatch.shouldBlockBehaviors() && !onlineMatch.getLocalData().hasCompleted() && !onlineMatch.getLocalData().hasForfeit()
                            && !onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_RESET);
                }

            }
        }

        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
            active = true;

            for (class_339 button : this.field_22791) {
                if (this.openLanButton == button || button.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
                    button.field_22763 = false;
                    openLanButton = button;
                }
            }
        }

        // Labels are compared with freshly translated text each frame, so these checks follow the
        // current language.
        for (class_339 button : this.field_22791) {
            if (button.method_25369().getString().equals(new class_2588("menu.quitWorld").getString()) && active) {
                button.field_22764 = false;
            }
            if (button.method_25369().getString().equals(class_1074.method_4662("menu.sendFeedback"))) {
                // The new label matches giveFeedback, which sends this button to the server's
                // Discord page.
                button.method_25355(new class_2585("Discord Server"));
            }
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void onRenderTail(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (openLanButton != null && isActivateVoteButton && !openLanButton.field_22763) {
            // A filled rectangle the size of the button, colored from (150, 0, 0, 0), covers the
            // locked vote button.
            class_332.method_25294(matrices, openLanButton.field_22760, openLanButton.field_22761, openLanButton.field_22760 + openLanButton.method_25368(), openLanButton.field_22761 + openLanButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));
            // Each two ticks remove one tenth: tickCount 0 gives 10 and shows 1.0..., tickCount 7
            // gives 7 and shows 0.7..., tickCount 19 gives 1 and shows 0.1....
            int countdown = (10 - (tickCount / 2));
            method_27534(matrices, this.field_22793, class_2561.method_30163(String.format("%s.%s...", countdown / 10, countdown % 10)), openLanButton.field_22760 + openLanButton.method_25368() / 2, openLanButton.field_22761 + (openLanButton.method_25364() - 8) / 2, 0xFFFFFF);
        }

        // The vote-limit tooltip appears on hovering the disabled LAN button while no vote is in
        // progress and the local vote count is limited.
        if (openLanButton != null && !openLanButton.field_22763 && openLanButton.method_25405(mouseX, mouseY)
                && PelbeBexClient.getOnlineMatch().map(match -> !match.isVoting() && match.getLocalData().isLimitedVoteCount()).orElse(false)) {
            this.method_25424(matrices, new class_2588("projectelo.tooltip.match_vote_limit"), mouseX, mouseY);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    public void onTick(CallbackInfo ci) {
        ++tickCount;
    }
}
