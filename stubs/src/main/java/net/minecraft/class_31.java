// Stand-in for Minecraft 1.16.1's LevelProperties (class_31), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.bridge.game.GameVersion;
import com.mojang.serialization.Lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

/** A world's level.dat contents: its creation choices, generator options, brands and weather. */
public class class_31 implements class_5268, class_5219 {
    private final class_1940 levelInfo;
    private final class_5285 generatorOptions;
    private final Lifecycle lifecycle;
    private final Set<String> serverBrands = new LinkedHashSet<>();
    private boolean modded;
    private boolean raining;
    private int rainTime;
    private int thunderTime;

    public class_31(class_1940 levelInfo, class_5285 generatorOptions, Lifecycle lifecycle) {
        this.levelInfo = levelInfo;
        this.generatorOptions = generatorOptions;
        this.lifecycle = lifecycle;
    }

    @Override
    public String method_150() {
        return this.levelInfo.method_27339();
    }

    @Override
    public void method_24285(String brand, boolean modded) {
        this.serverBrands.add(brand);
        this.modded |= modded;
    }

    @Override
    public Set<String> method_27432() {
        return this.serverBrands;
    }

    @Override
    public class_5285 method_28057() {
        return this.generatorOptions;
    }

    @Override
    public class_5268 method_27859() {
        return this;
    }

    @Override
    public class_1928 method_146() {
        return this.levelInfo.gameRules;
    }

    @Override
    public class_1267 method_207() {
        return this.levelInfo.difficulty;
    }

    @Override
    public boolean method_156() {
        return this.raining;
    }

    @Override
    public int method_190() {
        return this.rainTime;
    }

    @Override
    public void method_164(int rainTime) {
        this.rainTime = rainTime;
    }

    @Override
    public void method_173(int thunderTime) {
        this.thunderTime = thunderTime;
    }

    @Override
    public class_2487 method_163(class_5318 registryTracker, class_2487 playerTag) {
        class_2487 levelTag = new class_2487();
        this.updateProperties(levelTag, playerTag);
        return levelTag;
    }

    /** Writes the properties in the game's order: brands and version come before the generator settings. */
    private void updateProperties(class_2487 levelTag, class_2487 playerTag) {
        // Only a subset of the game's level.dat keys is written here; the game also saves time,
        // spawn position, game rules, data packs and more.
        class_2499 brands = new class_2499();
        this.serverBrands.forEach(brand -> brands.add(class_2519.method_23256(brand)));
        levelTag.method_10566("ServerBrands", brands);
        levelTag.method_10556("WasModded", this.modded);
        GameVersion gameVersion = class_155.method_16673();
        class_2487 version = new class_2487();
        version.method_10582("Name", gameVersion.getName());
        version.method_10569("Id", gameVersion.getWorldVersion());
        version.method_10556("Snapshot", !gameVersion.isStable());
        levelTag.method_10566("Version", version);
        levelTag.method_10569("DataVersion", gameVersion.getWorldVersion());
        method_29030(levelTag, this.generatorOptions.toTag());
        levelTag.method_10569("GameType", this.levelInfo.gameMode.id);
        levelTag.method_10582("LevelName", this.method_150());
        levelTag.method_10569("Difficulty", this.levelInfo.difficulty.id);
        levelTag.method_10556("hardcore", this.levelInfo.hardcore);
        levelTag.method_10556("allowCommands", this.levelInfo.allowCommands);
        levelTag.method_10556("raining", this.raining);
        levelTag.method_10569("rainTime", this.rainTime);
        levelTag.method_10569("thunderTime", this.thunderTime);
        // A null player tag leaves out the "Player" key, as in the game.
        if (playerTag != null) {
            levelTag.method_10566("Player", playerTag);
        }
    }

    private static void method_29030(class_2487 levelTag, class_2520 generatorOptionsTag) {
        levelTag.method_10566("WorldGenSettings", generatorOptionsTag);
    }
}
