// Stand-in for Minecraft 1.16.1's SharedConstants (class_155), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.bridge.game.GameVersion;

import java.util.Date;

public class class_155 {
    private static final GameVersion GAME_VERSION = new GameVersion() {
        // The build time is the moment this class loads, unlike the game, which reports the build
        // time of its own release.
        private final Date buildTime = new Date();

        @Override
        public String getId() {
            return "1.16.1";
        }

        @Override
        public String getName() {
            return "1.16.1";
        }

        @Override
        public String getReleaseTarget() {
            return "1.16.1";
        }

        @Override
        public int getWorldVersion() {
            return 2567;
        }

        @Override
        public int getProtocolVersion() {
            return 736;
        }

        @Override
        public int getPackVersion() {
            return 5;
        }

        @Override
        public Date getBuildTime() {
            return this.buildTime;
        }

        @Override
        public boolean isStable() {
            return true;
        }
    };

    /** The 1.16.1 release: world version 2567, protocol 736. */
    public static GameVersion method_16673() {
        return GAME_VERSION;
    }
}
