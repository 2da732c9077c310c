// Stand-in for SpeedRunIGT's InGameTimer: the run timer. Real time runs from the start time; in-game
// time is real time less the time spent paused (or equal to real time in RTA mode).
package com.redlimerl.speedrunigt.timer;

import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;
import com.redlimerl.speedrunigt.timer.running.RunType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class InGameTimer {
    private static InGameTimer INSTANCE = new InGameTimer();
    private static final List<Consumer<InGameTimer>> COMPLETE_LISTENERS = new CopyOnWriteArrayList<>();

    private RunCategory category = RunCategories.ANY;
    private boolean rtaMode = false;
    private TimerStatus status = TimerStatus.NONE;
    /** Wall-clock start of the run in ms; 0 until the run begins. */
    private long startTime = 0;
    /** When the run completed; 0 before. */
    private long endTime = 0;
    /** The length of the pauses already ended. */
    private long pausedTime = 0;
    /** When the current pause began; 0 when not paused. */
    private long pauseStart = 0;

    private InGameTimer() {
    }

    public static InGameTimer getInstance() {
        return INSTANCE;
    }

    /** Replaces the timer with a new one for a new world; it waits (IDLE) until it is first unpaused. */
    public static void start(String worldName, RunType runType) {
        INSTANCE = new InGameTimer();
        INSTANCE.setStatus(TimerStatus.IDLE);
    }

    /** Adds a callback run with the timer each time a run completes. */
    public static void onComplete(Consumer<InGameTimer> listener) {
        COMPLETE_LISTENERS.add(listener);
    }

    /** Ends a started run: stops both times and runs the completion callbacks. */
    public void complete() {
        if (!this.isStarted() || this.status == TimerStatus.COMPLETED) return;
        this.endTime = System.currentTimeMillis();
        this.setStatus(TimerStatus.COMPLETED);
        for (Consumer<InGameTimer> listener : COMPLETE_LISTENERS) listener.accept(this);
    }

    public TimerStatus getStatus() {
        return this.status;
    }

    public void setStatus(TimerStatus status) {
        this.status = status;
    }

    public boolean isStarted() {
        return this.startTime != 0 && this.status != TimerStatus.NONE;
    }

    public boolean isPaused() {
        return this.status == TimerStatus.PAUSED || this.status == TimerStatus.IDLE;
    }

    public void setPause(boolean toPause, String reason) {
        this.setPause(toPause, TimerStatus.PAUSED, reason);
    }

    /**
     * Pausing a running timer starts a pause in {@code toStatus}; unpausing ends the pause, or begins
     * the run when it has not begun yet.
     */
    public void setPause(boolean toPause, TimerStatus toStatus, String reason) {
        if (this.status == TimerStatus.NONE || this.status == TimerStatus.COMPLETED) return;
        long now = System.currentTimeMillis();
        if (toPause) {
            if (this.status == TimerStatus.RUNNING) this.pauseStart = now;
            this.setStatus(toStatus);
        } else {
            if (this.startTime == 0) this.startTime = now;
            if (this.pauseStart != 0) this.pausedTime += now - this.pauseStart;
            this.pauseStart = 0;
            this.setStatus(TimerStatus.RUNNING);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public RunCategory getCategory() {
        return this.category;
    }

    /** @param canSendPacket whether a co-op timer may tell the other players (there are none here) */
    public void setCategory(RunCategory category, boolean canSendPacket) {
        this.category = category;
    }

    public void setRTAMode(boolean rtaMode) {
        this.rtaMode = rtaMode;
    }

    public long getRealTimeAttack() {
        if (this.startTime == 0) return 0;
        return Math.max((this.endTime != 0 ? this.endTime : System.currentTimeMillis()) - this.startTime, 0);
    }

    public long getInGameTime() {
        if (this.rtaMode) return this.getRealTimeAttack();
        long openPause = this.pauseStart == 0 ? 0 : (this.endTime != 0 ? this.endTime : System.currentTimeMillis()) - this.pauseStart;
        return Math.max(this.getRealTimeAttack() - this.pausedTime - openPause, 0);
    }

    /** The in-game time the run is submitted with: loading is already left out here, as pauses are. */
    public long getRetimedInGameTime() {
        return this.getInGameTime();
    }
}
