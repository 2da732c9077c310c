// Stand-in for SpeedRunIGT's RunCategories: the built-in speedrun categories.
package com.redlimerl.speedrunigt.timer.category;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RunCategories {
    /** Every category by id, in the order created; declared first so the categories below can register. */
    static final Map<String, RunCategory> BY_ID = new LinkedHashMap<>();

    public static final RunCategory ANY = new RunCategory("ANY", false);
    public static final RunCategory CUSTOM = new RunCategory("CUSTOM", false);
    /** What an unknown category id resolves to. */
    public static final RunCategory ERROR_CATEGORY = new RunCategory("ERROR_CATEGORY", true);

    private RunCategories() {
    }
}
