/*
 * Scout-route game mode with a scout time and two toggles, read from a socket payload as an
 * integer and then a flag integer, and written back in the same order as "time:flags". The
 * isScouting flag is client-side state that is neither read from the payload nor written by
 * toDataString. This mode turns seed changes off, and cycling returns to the default mode.
 */
package com.pelbebex.client.info.match.online.gamemode;

import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.EasyBitFlag;

@SuppressWarnings("unused")
public class ScoutRouteGameMode extends GameMode {


    /**
     * Holds only when the no-argument constructor is used; the payload constructor overwrites it.
     */
    private int scoutTime = 15;
    private boolean enableCheat = true;
    private boolean enableSeed = true;

    private boolean isScouting = false;

    public ScoutRouteGameMode() {
        super("scout");
    }

    public ScoutRouteGameMode(SocketEvent payload) {
        this();

        // The time must be read before the flag integer, which is the order toDataString writes
        // them.
        this.setScoutTime(payload.getNextInteger());

        // The cheat toggle is read from flag index 0 and the seed toggle from index 1.
        EasyBitFlag flags = new EasyBitFlag(payload.getNextInteger());
        this.setEnableCheat(flags.includeValue(0));
        this.setEnableSeed(flags.includeValue(1));
    }

    public int getScoutTime() {
        return this.scoutTime;
    }
    public boolean isEnableCheat() {
        return this.enableCheat;
    }
    public boolean isEnableSeed() {
        return this.enableSeed;
    }

    public void setScoutTime(int scoutTime) {
        this.scoutTime = scoutTime;
    }
    public void setEnableCheat(boolean enableCheat) {
        this.enableCheat = enableCheat;
    }
    public void setEnableSeed(boolean enableSeed) {
        this.enableSeed = enableSeed;
    }

    public void setScouting(boolean scouting) {
        this.isScouting = scouting;
    }
    public boolean isScouting() {
        return this.isScouting;
    }

    @Override
    public String toDataString() {
        // For example, a 30-second scout time gives "30:" followed by the flag value of the two
        // toggles.
        return String.format("%s:%s", getScoutTime(), EasyBitFlag.of(isEnableCheat(), isEnableSeed()).getFlagValue());
    }

    @Override
    public boolean enableSeedChange() {
        return false;
    }

    @Override
    public GameMode nextGameMode() {
        return new DefaultGameMode();
    }
}
