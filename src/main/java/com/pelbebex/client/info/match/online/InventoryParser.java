package com.pelbebex.client.info.match.online;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * Turns an inventory into the text sent to the other players and back: a JSON object of item id
 * to total count, e.g. {"minecraft:ender_pearl":12,"minecraft:blaze_rod":3}.
 */
public class InventoryParser {

    /**
     * Stacks of the same item are added up and empty stacks are left out. Ids are sorted, so the
     * same contents always give the same text whatever slots they sit in.
     */
    public static String toString(List<class_1799> itemStacks) {
        // A TreeMap keeps the ids sorted, which is what makes the output order stable.
        Map<String, Integer> counts = new TreeMap<>();
        for (class_1799 itemStack : itemStacks) {
            // Null and empty stacks add nothing to the counts.
            if (itemStack == null || itemStack.method_7947() <= 0) continue;
            // E.g. 16 pearls in one slot and 8 in another give "minecraft:ender_pearl":24.
            counts.merge(class_2378.field_11142.method_10221(itemStack.method_7909()).toString(), itemStack.method_7947(), Integer::sum);
        }

        JsonObject json = new JsonObject();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) json.addProperty(entry.getKey(), entry.getValue());
        return json.toString();
    }

    public static Map<class_1792, Integer> fromString(String data) {
        Map<class_1792, Integer> inventory = Maps.newLinkedHashMap();
        // Throws when the text is not a JSON object or a count is not a number; the map keeps the
        // order of the keys as sent.
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
            inventory.put(class_2378.field_11142.method_10223(new class_2960(entry.getKey())), entry.getValue().getAsInt());
        }
        return inventory;
    }

}
