// Stand-in for Mojang's bridge GameVersion, so the mod compiles and runs outside the game.
package com.mojang.bridge.game;

import java.util.Date;

/** Which game build is running. */
public interface GameVersion {
    String getId();

    String getName();

    String getReleaseTarget();

    int getWorldVersion();

    int getProtocolVersion();

    int getPackVersion();

    Date getBuildTime();

    boolean isStable();
}
