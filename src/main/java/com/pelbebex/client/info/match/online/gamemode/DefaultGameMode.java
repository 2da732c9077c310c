/*
 * Settings-free game mode tagged "default": its data string is empty, it keeps the base
 * seed-change rule, and cycling moves to the scout mode.
 */
package com.pelbebex.client.info.match.online.gamemode;

@SuppressWarnings("unused")
public class DefaultGameMode extends GameMode {

    public DefaultGameMode() {
        super("default");
    }

    @Override
    public String toDataString() {
        return "";
    }

    @Override
    public GameMode nextGameMode() {
        return new ScoutRouteGameMode();
    }

}
