/*
 * A loot condition with no parameters that passes when the MODIFIED_LOOT_TABLES rule from
 * RankedGameRules is on for the context it is tested in. One shared instance serves every use:
 * builder() returns it, and the serializer writes no JSON fields and returns it on reading.
 */
package com.pelbebex.client.world.loot;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.pelbebex.client.config.RankedGameRules;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_5335;
import net.minecraft.class_5341;
import net.minecraft.class_5342;

public class RankedModifiedLootCondition implements class_5341 {
    /**
     * The condition type is registered when the class is first loaded, under the id
     * pelbebex:modified_loot.
     */
    private static final class_5342 TYPE = class_2378.method_10230(class_2378.field_25299,
            new class_2960("pelbebex", "modified_loot"),
            new class_5342(new Serializer()));
    /**
     * Declared after TYPE, so registration runs first during class initialization.
     */
    private static final RankedModifiedLootCondition INSTANCE = new RankedModifiedLootCondition();

    @Override
    public class_5342 method_29325() {
        return TYPE;
    }

    @Override
    public boolean test(class_47 lootContext) {
        // Reads the rule afresh on each test, so changing it affects later tests without
        // rebuilding any loot table.
        return lootContext.method_299().method_8450().method_8355(RankedGameRules.MODIFIED_LOOT_TABLES);
    }

    public static class_5341.class_210 builder() {
        return () -> INSTANCE;
    }

    public static class Serializer implements class_5335<RankedModifiedLootCondition> {
        @Override
        public void method_516(JsonObject jsonObject, RankedModifiedLootCondition lootCondition, JsonSerializationContext jsonSerializationContext) {
        }

        @Override
        public RankedModifiedLootCondition method_517(JsonObject jsonObject, JsonDeserializationContext jsonDeserializationContext) {
            // Ignores the JSON, so any entry under this type id reads back as the shared instance.
            return INSTANCE;
        }
    }
}
