package com.pelbebex.client.command.type;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/**
 * The screen type argument of /matchspectate: one word. Any word parses, so an unknown type reaches
 * the command, which reports it; the known types are suggested.
 */
public class MatchSpectateArgumentType implements ArgumentType<String> {
    /**
     * Both the suggestions and getExamples use this list.
     */
    private static final Collection<String> TYPES = Arrays.asList("players", "timelines", "split_compare");

    @Override
    public String parse(StringReader reader) {
        // Reads only characters allowed unquoted and can return an empty word; checking the type
        // is left to the command.
        return reader.readUnquotedString();
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // The typed text is lower-cased, so "Play" still suggests "players".
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String type : TYPES) {
            if (type.startsWith(remaining)) builder.suggest(type);
        }
        return builder.buildFuture();
    }

    @Override
    public Collection<String> getExamples() {
        return TYPES;
    }
}
