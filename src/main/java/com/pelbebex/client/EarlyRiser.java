/*
 * Runs early, before the game's own classes are set up, and adds new constants to three existing
 * game enums through ClassTinkerers. Each block first maps intermediary class names to the names
 * used at runtime, so the same code works in development and in production. It then builds a
 * descriptor string for each enum constructor parameter and appends one constant whose arguments
 * match those descriptors in order. The target enum `class_5289$class_5290` receives three
 * constants, and `class_1928$class_5198` and `class_7` receive one each.
 */
package com.pelbebex.client;

import com.chocohead.mm.api.ClassTinkerers;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2588;

public class EarlyRiser implements Runnable {
    @Override
    public void run() {
        // The resolver is fetched once and passed down, so every lookup below maps from the
        // "intermediary" namespace to whatever namespace the running game uses.
        MappingResolver resolver = FabricLoader.getInstance().getMappingResolver();

        spectateInit(resolver);
    }


    private static void spectateInit(MappingResolver resolver) {
        {
            String name = "net.minecraft.class_5289$class_5290";
            // The `$` marks a nested class, and the resolver is given the full binary name.
            String mappedName = resolver.mapClassName("intermediary", name);

            String textName = resolver.mapClassName("intermediary", "net.minecraft.class_2561");
            // Constructor parameters are given to enumBuilder as field descriptors, so the mapped
            // class name is wrapped as `L...;`.
            String textMappedName = "L" + textName + ";";

            String itemStackName = resolver.mapClassName("intermediary", "net.minecraft.class_1799");
            String itemStackMappedName = "L" + itemStackName + ";";
            // The parameter list here is (text, String, item stack), and the Object[] returned by
            // each addEnum supplier must follow the same order and types. The values are created
            // inside a lambda, so none of them is constructed while this method runs.
            ClassTinkerers.enumBuilder(mappedName, textMappedName, "Ljava.lang.String;", itemStackMappedName)
                    .addEnum("MATCH_PLAYERS", () -> new Object[]{new class_2588("projectelo.text.match.match_players"), "/matchspectate players", new class_1799(class_1802.field_8575)})
                    .build();
        }
        {
            // Each block repeats the lookups on its own and calls build() separately, so each
            // block adds exactly one constant.
            String name = "net.minecraft.class_5289$class_5290";
            String mappedName = resolver.mapClassName("intermediary", name);

            String textName = resolver.mapClassName("intermediary", "net.minecraft.class_2561");
            String textMappedName = "L" + textName + ";";

            String itemStackName = resolver.mapClassName("intermediary", "net.minecraft.class_1799");
            String itemStackMappedName = "L" + itemStackName + ";";
            ClassTinkerers.enumBuilder(mappedName, textMappedName, "Ljava.lang.String;", itemStackMappedName)
                    .addEnum("MATCH_TIMELINES", () -> new Object[]{new class_2588("projectelo.title.match_timelines"), "/matchspectate timelines", new class_1799(class_1802.field_8204)})
                    .build();
        }
        {
            String name = "net.minecraft.class_5289$class_5290";
            String mappedName = resolver.mapClassName("intermediary", name);

            String textName = resolver.mapClassName("intermediary", "net.minecraft.class_2561");
            String textMappedName = "L" + textName + ";";

            String itemStackName = resolver.mapClassName("intermediary", "net.minecraft.class_1799");
            String itemStackMappedName = "L" + itemStackName + ";";
            ClassTinkerers.enumBuilder(mappedName, textMappedName, "Ljava.lang.String;", itemStackMappedName)
                    .addEnum("MATCH_SPLITS_COMPARE", () -> new Object[]{new class_2588("projectelo.title.match_splits_compare"), "/matchspectate split_compare", new class_1799(class_1802.field_8143)})
                    .build();
        }
        {
            String name = "net.minecraft.class_1928$class_5198";
            String mappedName = resolver.mapClassName("intermediary", name);

            // This enum's constructor takes a single String, so the supplier returns a one-element
            // array.
            ClassTinkerers.enumBuilder(mappedName, "Ljava.lang.String;")
                    .addEnum("RANKED", () -> new Object[]{"MCSR Ranked"})
                    .build();
        }
        {
            String name = "net.minecraft.class_7";
            String mappedName = resolver.mapClassName("intermediary", name);

            // "F" is the descriptor for primitive float. The `(float) 0` cast boxes the value as a
            // Float, not an Integer, so it matches that descriptor.
            ClassTinkerers.enumBuilder(mappedName, "F")
                    .addEnum("BLOCK_ZOMBIEFIED_PIGLIN", () -> new Object[]{(float) 0})
                    .build();
        }
    }
}
