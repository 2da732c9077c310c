package com.pelbebex.client.standardrng;

import java.util.Objects;

import net.minecraft.class_2338;

/**
 * A lava lake waiting to be placed around a structure near spawn (see
 * RNGConstant.generateLavaLake). Two infos with the same values are the same lake.
 */
public class LavaLakeInfo {
    private final class_2338 centerPos;
    private final int xRadius, zRadius, lakeRadius, generateTries;
    private final boolean checkVillage;

    /**
     * centerPos must not be null, since equals calls it directly. The fields are final, so hash
     * and equality stay fixed while centerPos itself is not changed.
     */
    public LavaLakeInfo(class_2338 centerPos, int xRadius, int zRadius, int lakeRadius, int generateTries, boolean checkVillage) {
        this.centerPos = centerPos;
        this.xRadius = xRadius;
        this.zRadius = zRadius;
        this.lakeRadius = lakeRadius;
        this.generateTries = generateTries;
        this.checkVillage = checkVillage;
    }

    public class_2338 getCenterPos() {
        return centerPos;
    }

    // Half the structure's extent on each axis; lakes are placed outside it.
    public int getXRadius() {
        return xRadius;
    }

    public int getZRadius() {
        return zRadius;
    }

    // How far past the structure a lake may be placed.
    public int getLakeRadius() {
        return lakeRadius;
    }

    public int getGenerateTries() {
        return generateTries;
    }

    public boolean shouldCheckVillage() {
        return checkVillage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LavaLakeInfo)) return false;
        LavaLakeInfo that = (LavaLakeInfo) o;
        // Every field takes part. So the same center with another tries count is a different lake,
        // and WorldSpawnState.addLavaLake does not drop it as a duplicate.
        return xRadius == that.xRadius && zRadius == that.zRadius && lakeRadius == that.lakeRadius
                && generateTries == that.generateTries && checkVillage == that.checkVillage && centerPos.equals(that.centerPos);
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields equals compares.
        return Objects.hash(centerPos, xRadius, zRadius, lakeRadius, generateTries, checkVillage);
    }
}
