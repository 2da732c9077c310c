/*
 * Decides at mixin load time which mixins in this config are applied, based on the installed
 * versions of the Fabric loader and two other mods. Each of the three flags is computed once
 * during class initialization: it looks up a mod container through FabricLoader and tests that
 * mod's version against a fixed predicate. A missing mod or a predicate that fails to parse counts
 * as not old. If any flag is set, only the title-screen mixin survives. Otherwise the Atum support
 * mixin depends on CompatibleWorker.AVAILABLE_ATUM, and every other mixin applies.
 */
package com.pelbebex.client.compatible;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class CheckIncompatibleVersions implements IMixinConfigPlugin {

    /**
     * True only when the fabricloader container exists and its version is below 0.15. For example,
     * 0.14.21 gives true and 0.15.0 gives false; an absent container falls through to
     * orElse(false).
     */
    public static final boolean IS_OLD_FABRIC_LOADER = FabricLoader.getInstance()
            .getModContainer("fabricloader")
            .map(fl -> {
                try {
                    return VersionPredicate.parse("<0.15").test(fl.getMetadata().getVersion());
                } catch (VersionParsingException e) {
                    // A parse failure counts as not old, so it can never trigger the restricted
                    // mixin set below.
                    return false;
                }
            }).orElse(false);

    /**
     * Same pattern as the loader check, but the limit is 2.0 and the mod is standardsettings; the
     * Atum flag below uses the same limit.
     */
    public static final boolean IS_OLD_STANDARD_SETTINGS = FabricLoader.getInstance()
            .getModContainer("standardsettings")
            .map(fl -> {
                try {
                    return VersionPredicate.parse("<2.0").test(fl.getMetadata().getVersion());
                } catch (VersionParsingException e) {
                    return false;
                }
            }).orElse(false);

    public static final boolean IS_OLD_ATUM = FabricLoader.getInstance()
            .getModContainer("atum")
            .map(fl -> {
                try {
                    return VersionPredicate.parse("<2.0").test(fl.getMetadata().getVersion());
                } catch (VersionParsingException e) {
                    return false;
                }
            }).orElse(false);

    @Override
    public void onLoad(String mixinPackage) {

    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // When any flag is set, every other mixin is rejected, so the title-screen mixin is the
        // only one applied.
        if (IS_OLD_FABRIC_LOADER || IS_OLD_STANDARD_SETTINGS || IS_OLD_ATUM) {
            return mixinClassName.equals("com.pelbebex.client.compatible.mixin.MixinTitleScreen");
        }
        // Reading AVAILABLE_ATUM here initializes CompatibleWorker during mixin selection; the
        // Atum mixin applies only when the atum container is present.
        if (mixinClassName.equals("com.pelbebex.client.compatible.mixin.AtumSupport")) return CompatibleWorker.AVAILABLE_ATUM;
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {

    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those listed in the config itself.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {

    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {

    }

}
