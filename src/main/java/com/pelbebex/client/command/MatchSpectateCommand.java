/*
 * Registers a matchspectate command and filters the class_5290 values list. Both are keyed to the
 * same condition: an online match that is playing while the local player is a spectator. The
 * command takes one string argument. For players, timelines or split_compare, it opens the
 * matching screen, built from the match's timelines and its non-spectator players; any other
 * argument reports an error. updatedGameModeValues hides the three runtime-added constants unless
 * that condition holds.
 */
package com.pelbebex.client.command;

import com.chocohead.mm.api.ClassTinkerers;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.command.type.MatchSpectateArgumentType;
import com.pelbebex.client.gui.screen.match.MatchPlayersScreen;
import com.pelbebex.client.gui.screen.match.MatchSplitScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_5289;

import org.spongepowered.include.com.google.common.collect.Lists;

public class MatchSpectateCommand {

    public static List<class_5289.class_5290> updatedGameModeValues() {
        List<class_5289.class_5290> gameModes = Lists.newArrayList();

        // The added match screens are only offered while spectating a running match
        for (class_5289.class_5290 value : class_5289.class_5290.values()) {
            // A value is kept if the condition holds or if it is not one of the three added
            // constants. With no online match the Optional maps to false, so only those three are
            // dropped.
            if (PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus().isPlaying() && PelbeBexClient.LOCAL_PLAYER.isSpectator())
                    .orElse(false) ||
                    (value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_TIMELINES")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_SPLITS_COMPARE")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_PLAYERS")))
                gameModes.add(value);
        }
        return gameModes;
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("matchspectate")
                .requires(serverCommandSource ->
                        PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus().isPlaying()).orElse(false)
                                && PelbeBexClient.LOCAL_PLAYER.isSpectator())
                .then(class_2170.method_9244("type", new MatchSpectateArgumentType()).executes(context ->
                        execute(context.getSource(), context.getArgument("type", String.class)))));
    }

    private static int execute(class_2168 commandSource, String type) {
        // Calling get() without a check depends on the requires predicate having seen an online
        // match.
        OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();
        List<MatchTimeline> timelines = onlineMatch.getTimelines();
        List<OnlinePlayer> players = onlineMatch.getPlayersExcludeSpectator();

        if (Objects.equals(type, "players")) {
            // The screen opens only when the source's method_9211() is a class_1132; either way
            // this branch returns 1.
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchPlayersScreen(null, timelines, players)));
            }
            return 1;
        } else if (Objects.equals(type, "timelines")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchTimelineScreen<OnlinePlayer>(null, timelines, players)));
            }
            return 1;
        } else if (Objects.equals(type, "split_compare")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchSplitScreen<OnlinePlayer>(null, timelines, players)));
            }
            return 1;
        }
        // An unrecognised type, for example "foo", sends this message and returns 0.
        commandSource.method_9226(new class_2585("Couldn't find argument")
                .method_27692(class_124.field_1061), false);
        return 0;
    }
}
