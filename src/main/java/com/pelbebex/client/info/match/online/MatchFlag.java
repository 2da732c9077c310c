/*
 * Typed view over a bit-flag value in which each Type constant selects a bit by its ordinal.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.utils.EasyBitFlag;

public class MatchFlag extends EasyBitFlag {

    public enum Type {

        FILTERED_SEED,
        REDUCE_WAITING_TIME,
        SHOW_ADVANCEMENT,
        SHOW_FIRST_ADVANCEMENT_ONLY,
        RESET_MESSAGE,
        IGT_MODE,
        MODIFIED_PORTAL_BEHAVIORS,
        CLEAN_SPAWN,
        GENERATE_ARTIFICIAL_LAVA_POOLS,
        DISABLE_MINING_FATIGUE,
        MODIFY_PIGLIN_BARTER,
        NO_ZOMPIG_IN_BASTION,
        STANDARDIZED_PERCH,
        LOWER_DRAGON_FIRST_NODE,
        IMMEDIATELY_DRAGON_PERCH,
        DISABLE_F3_SCREEN,
        DISABLE_COPY_LOCATION,
        DISABLE_F3_DEBUGS,
        DISABLE_FORFEIT,
        DISABLE_RESET,
        ICARUS,
        HALF_HEART,
        HARDCORE,
        DISABLE_MODIFIED_LOOT_TABLES,

        /**
         * The only constant marked spectator-only; every other constant uses the no-argument
         * constructor, which passes false.
         */
        DISABLE_LIVE_MATCH_GUI(true);

        private final boolean spectatorOnly;

        Type() {
            this(false);
        }

        Type(boolean spectatorOnly) {
            this.spectatorOnly = spectatorOnly;
        }

        public boolean isSpectatorOnly() {
            return spectatorOnly;
        }

    }

    public MatchFlag(int value) {
        super(value);
    }

    public void setFlag(Type type, boolean status) {
        this.updateValue(type.ordinal(), status);
    }

    public boolean isEnableFlag(Type type) {
        return this.includeValue(type.ordinal());
    }

}
