/*
 * Holds one weekly race as received: its id, seed strings, end time, leaderboard and the user's
 * own record, plus client state for a run in progress. A run goes through initReplay, which sets
 * up recording and can load a ghost replay, then setRunning or setPracticing, then onComplete,
 * which submits a WeeklyRaceResult, opens the result screen and schedules a sound and the end mark
 * on a background thread. A static socket listener submits the current result again for each phase
 * number the server sends.
 */
package com.pelbebex.client.info.race;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.gui.screen.race.RaceResultScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;

public class WeeklyRace {
    private final int id;
    private final SeedPair seed;
    /**
     * Seconds since the epoch. getEndDate converts it using long multiplication.
     */
    private final int endsAt;
    private final List<WeeklyRaceRecord> leaderboard;
    private final WeeklyRaceRecord user;
    /**
     * The only record that can change after construction. It must be set before initReplay, which
     * reads it to fetch that record's replay.
     */
    private WeeklyRaceRecord ghost;

    /**
     * Keeps each seed as a string. The WeeklyRace getters parse it to a long through
     * ClientUtils.getSeedFromString on every call.
     */
    public static class SeedPair {
        private final String overworld;
        private final String nether;
        private final String theEnd;
        private final String rng;

        private SeedPair(String overworld, String nether, String theEnd, String rng) {
            this.overworld = overworld;
            this.nether = nether;
            this.theEnd = theEnd;
            this.rng = rng;
        }
    }

    private boolean isRunning = false;
    private boolean isPracticing = false;
    /**
     * getCurrentTimelines returns this same list rather than a copy.
     */
    private final List<RaceTimeline> currentTimelines = Lists.newArrayList();
    private Replay replay = null;
    /**
     * Stays null unless a ghost replay was downloaded and converted without error.
     */
    private ReplayProcessor replayProcessor = null;
    private WeeklyRaceResult result = null;

    public WeeklyRace(int id, SeedPair seed, int endsAt, List<WeeklyRaceRecord> leaderboard, WeeklyRaceRecord user) {
        this.id = id;
        this.seed = seed;
        this.endsAt = endsAt;
        this.leaderboard = leaderboard;
        this.user = user;
    }

    public int getID() { return this.id; }

    public long getOverworldSeed() { return ClientUtils.getSeedFromString(this.seed.overworld); }
    public long getNetherSeed() { return ClientUtils.getSeedFromString(this.seed.nether); }
    public long getTheEndSeed() { return ClientUtils.getSeedFromString(this.seed.theEnd); }
    public long getRNGSeed() { return ClientUtils.getSeedFromString(this.seed.rng); }

    public WeeklyRaceRecord getUser() {
        return this.user;
    }
    public List<WeeklyRaceRecord> getLeaderboard() {
        return this.leaderboard;
    }
    public Date getEndDate() {
        return new Date(this.endsAt * 1000L);
    }

    public boolean isRunning() { return this.isRunning; }
    public boolean isPracticing() { return this.isPracticing; }
    public void setPracticing(boolean practicing) { isPracticing = practicing; }
    /**
     * True for both ranked runs and practice. The timer mixin and the tick hook use this to decide
     * whether race handling applies.
     */
    public boolean isPlaying() { return isRunning() || isPracticing(); }

    public List<RaceTimeline> getCurrentTimelines() { return this.currentTimelines; }

    public WeeklyRaceRecord getGhost() { return this.ghost; }
    public void setGhost(WeeklyRaceRecord ghost) { this.ghost = ghost; }

    public void initReplay(boolean enableTracking) {
        // Cleared first, so a processor from an earlier run is not kept when this call loads no
        // ghost.
        this.replayProcessor = null;
        this.replay = new Replay(PelbeBexClient.LOCAL_REPLAY_SIGNED_KEY);
        // With tracking off, the tracker still exists, and only its active type is set to NONE.
        this.replay.getPersonalPlayerTracker().setActiveType(enableTracking ? PersonalPlayerTracker.ActiveType.RACE : PersonalPlayerTracker.ActiveType.NONE);
        this.replay.getPersonalPlayerTracker().setRange(24);
        PelbeBexClient.setCurrentReplayTracker(this.replay.getPersonalPlayerTracker());

        // Load the ghost's replay, if there is one
        if (getGhost() != null) {
            // A null file leaves the race without a ghost processor.
            File replayFile = ReplayManager.downloadReplayFile(this, getGhost());
            if (replayFile != null) {
                try {
                    ReplayRecordFile replay = ReplayManager.convertReplayFile(replayFile);
                    ReplayProcessor processor = replay.getProcessor();
                    // The processor starts ghost-only and inactive, so nothing plays until it is
                    // activated elsewhere.
                    processor.enableGhostOnly();
                    processor.setActive(false);
                    this.replayProcessor = processor;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void resetReplay() {
        // initReplay must have run first, since the replay is null until then.
        getReplay().reset();
        if (replayProcessor != null) replayProcessor.reset();
    }
    public Replay getReplay() { return this.replay; }
    public ReplayProcessor getReplayProcessor() { return this.replayProcessor; }

    public void setRunning(boolean running) {
        // Timelines are cleared on both start and stop, so each new run begins with an empty list.
        this.getCurrentTimelines().clear();
        this.isRunning = running;
    }

    public WeeklyRaceResult getResult() {
        return result;
    }

    public void setResult(WeeklyRaceResult result) {
        this.result = result;
    }

    public void onComplete(InGameTimer timer) {
        // The time is read once, so the result, the best-time check and the displayed time all use
        // the same value.
        final long finalTime = timer.getInGameTime();

        this.getReplay().getPersonalPlayerTracker().uploadTimeLineBatch(true);
        this.setResult(new WeeklyRaceResult(this, finalTime));
        // Phase 0 is the first submission. Later ones come from the socket listener below with
        // numbers sent by the server.
        this.getResult().submit(0);

        class_310 client = class_310.method_1551();
        RaceResultScreen resultScreen = new RaceResultScreen(new RaceInfoScreen(), this);
        client.method_1507(resultScreen);
        // A new best needs an existing record whose time is greater than this run, so an equal
        // time counts only as completed. A record of 600000 and a final time of 590000 give a new
        // best.
        client.field_1705.method_1763(this.getUser() != null && this.getUser().getTime() > finalTime
                        ? new class_2588("projectelo.title.new_best").method_27695(class_124.field_1054, class_124.field_1067)
                        : new class_2588("projectelo.title.completed").method_27695(class_124.field_1075, class_124.field_1067)
                , null, 0, 0, 0);
        client.field_1705.method_1763(null, new class_2588("projectelo.text.match.final_time").method_10852(new class_2585(String.format(" (%s)", InGameTimerUtils.timeToStringFormat(finalTime))).method_27692(class_124.field_1075)), 0, 0, 0);
        client.field_1705.method_1763(null, null, 20, 20 * 6, 20);

        // Runs on the executor so the sleeps do not block the caller. The sound plays about 1
        // second after completion and markEnd about 10 seconds after it (1000 + 9000 ms). An
        // interrupt during either sleep skips everything after it.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            try {
                Thread.sleep(1000);
                ClientUtils.playSound(class_3417.field_15195, 1f, SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME));
                Thread.sleep(9000);
                resultScreen.markEnd();
            } catch (InterruptedException ignored) {
            }
        });
    }

    static {
        // Registered once, when the class first loads. The message is ignored when there is no
        // current race or when that race has no result yet, for example before onComplete has run.
        SocketInstance.on("p$race_phase", (payload -> {
            if (PelbeBexClient.getCurrentRace().map(w -> w.getResult() != null).orElse(false)) {
                PelbeBexClient.getCurrentRace().get().getResult().submit(payload.getNextInteger());
            }
        }));
    }
}
