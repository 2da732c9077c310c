/*
 * Tells MixinSquared to cancel every mixin whose class name starts with
 * com.gregor0410.lazystronghold, whatever its targets are, and to keep all other mixins.
 */
package com.pelbebex.client.compatible;

import com.bawnorton.mixinsquared.api.MixinCanceller;

import java.util.List;

public class CompatibleMixinCanceller implements MixinCanceller {
    @Override
    public boolean shouldCancel(List<String> targetClassNames, String mixinClassName) {
        if (mixinClassName.startsWith("com.gregor0410.lazystronghold")) {
            return true;
        }
        return false;
    }
}
