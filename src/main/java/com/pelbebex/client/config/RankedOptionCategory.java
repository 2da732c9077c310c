package com.pelbebex.client.config;

/**
 * Groups of mod options, each shown on its own settings screen. The screen title key is built
 * from the lower-cased constant name ("projectelo.option_category.generic").
 */
public enum RankedOptionCategory {
    /**
     * Renaming a constant changes its title key.
     */
    GENERIC,
    GUI,
    LIVE,
    SOUND,
    MATCHMAKING,
    QUEUE,
    REPLAY
}
