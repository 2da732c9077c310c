package com.pelbebex.client.info.race;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.socket.SocketInstance;

/**
 * A finished weekly race run on its way to the server. Phase 0 is this client sending the run;
 * each later phase is the server telling how far it has got with it (see "p$race_phase").
 */
public class WeeklyRaceResult {

    private final WeeklyRace race;
    private final long finalTime;
    /**
     * -1 until the run is sent.
     */
    private int phase = -1;

    public WeeklyRaceResult(WeeklyRace race, long finalTime) {
        this.race = race;
        this.finalTime = finalTime;
    }

    public void submit(int phase) {
        // The phase is stored on every call, but only phase 0 sends. The server's later phases
        // just move this value and never resend the run.
        this.phase = phase;
        // The timelines are turned into JSON now, because the race clears them when it stops.
        if (phase == 0) SocketInstance.getInstance().emit("p$race_submit", this.race.getID(), this.finalTime, PelbeBexClient.GSON.toJson(this.race.getCurrentTimelines()));
    }

    /**
     * -1 means not sent yet. 0 means sent and waiting for the server's next phase.
     */
    public int getPhase() {
        return this.phase;
    }

}
