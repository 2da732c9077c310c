// Stand-in for Minecraft 1.16.1's UserCache (class_3312), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfileRepository;

import java.io.File;

/** Caches looked-up player profiles in a file. */
public class class_3312 {
    private static boolean useRemote;

    private final GameProfileRepository profileRepository;
    private final File cacheFile;

    public class_3312(GameProfileRepository profileRepository, File cacheFile) {
        this.profileRepository = profileRepository;
        // Unlike the game, which loads the cache file here, this stub never reads it.
        this.cacheFile = cacheFile;
    }

    /** Whether profiles are looked up online. */
    public static void method_14510(boolean value) {
        useRemote = value;
    }
}
