// Stand-in for SpeedRunIGT's RunCategory: a speedrun category, registered by its id.
package com.redlimerl.speedrunigt.timer.category;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2588;

public class RunCategory {
    private final String id;
    private final boolean hideCategory;

    RunCategory(String id, boolean hideCategory) {
        this.id = id;
        this.hideCategory = hideCategory;
        RunCategories.BY_ID.put(id, this);
    }

    /** The category with this id, or {@link RunCategories#ERROR_CATEGORY} for an unknown id. */
    public static RunCategory getCategory(String id) {
        return RunCategories.BY_ID.getOrDefault(id, RunCategories.ERROR_CATEGORY);
    }

    public static Map<String, RunCategory> getCategories() {
        return Collections.unmodifiableMap(RunCategories.BY_ID);
    }

    public String getID() {
        return this.id;
    }

    public class_2588 getText() {
        return new class_2588("speedrunigt.option.timer_category." + this.id.toLowerCase(Locale.ROOT));
    }

    /** Hidden categories are not offered for selection. */
    public boolean isHideCategory() {
        return this.hideCategory;
    }

    /** The completion conditions of a category loaded from a custom JSON file; built-in categories have none. */
    public JsonObject getConditionJson() {
        return null;
    }
}
