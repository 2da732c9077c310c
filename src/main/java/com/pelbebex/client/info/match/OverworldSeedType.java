package com.pelbebex.client.info.match;

/**
 * The structure an overworld seed was picked for. Read from match data by name; UNKNOWN stands for
 * a missing or unrecognised value.
 */
public enum OverworldSeedType {
    /**
     * Matched by constant name, so renaming a constant stops its value from being recognised.
     */
    UNKNOWN,
    VILLAGE,
    DESERT_TEMPLE,
    BURIED_TREASURE,
    SHIPWRECK,
    RUINED_PORTAL
}
