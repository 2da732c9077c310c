/*
 * Builds the match-selection menu and, in its constructor, registers the socket handlers that
 * drive an online match from pairing to result. Handlers read each payload's fields in sequence
 * with getNext calls, so their read order must match the order the message was written in. They
 * share the online match, the current queue and several static fields held by PelbeBexClient. A
 * match is created by m$init, changed by join, leave, chat, countdown, seed, progress and replay
 * messages, and ended by m$result, which opens the battle screen. Work that touches screens or the
 * world is handed to the client's execute or to the render task queue rather than being done in
 * the socket callback itself.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.info.MatchesInfoScreen;
import com.pelbebex.client.gui.screen.info.UserReportListScreen;
import com.pelbebex.client.gui.screen.match.InsertMatchCodeScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.mixin.accessor.AccessorAbstractButtonWidget;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldCreatorBuilder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1043;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3545;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

/**
 * A menu with buttons for ranked, casual and event matches, the weekly race, and joining or
 * creating a private room. Right-clicking a mode button opens that mode's match history, and
 * render resizes the layout when an event is running.
 */
public class MatchMenuScreen extends RankedScreen {
    /**
     * Icon drawn over discordButton at the end of render, scaled from a 64x64 image into a 12x12
     * square.
     */
    public static final class_2960 DISCORD_TEXTURE = new class_2960("pelbebex", "textures/gui/discord_social.png");

    /**
     * Created with its flag field_22764 set to false; render sets that flag from the current
     * event's availability and uses it to decide whether the event icons are drawn and the layout
     * is shifted.
     */
    private FreeSizeButtonWidget eventModeButton;
    private FreeSizeButtonWidget rankedModeButton;
    private FreeSizeButtonWidget casualModeButton;
    private FreeSizeButtonWidget weeklyRaceButton;
    private FreeSizeButtonWidget privateRoomJoinButton;
    private FreeSizeButtonWidget privateRoomCreateButton;
    private FreeSizeButtonWidget discordButton;

    /**
     * Handlers are registered at construction rather than in method_25426, so they are set up once
     * per menu instance and not again when the screen is re-initialised.
     */
    @SuppressWarnings("UnstableApiUsage")
    public MatchMenuScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.select_match"));

        SocketInstance.on("p$reject", payload -> {
            // The reason is required; the second string is optional and stays null when the
            // payload has no more fields.
            String reason = payload.getNextString();
            String addition = payload.hasNext() ? payload.getNextString() : null;

            // For blocked_dodge the extra field is a number of seconds to wait. It is turned into
            // an absolute time before formatting: for example, "90" becomes now + 90 * 1000 ms.
            if (reason.equals("blocked_dodge") && addition != null) {
                addition = ClientUtils.timeToDurationFormat(new Date().getTime() + Long.parseLong(addition) * 1000L);
            }

            // The lambda below can only capture an effectively final variable, and addition may be
            // reassigned above, so it is copied first.
            Object finalAddition = addition;
            // Shown through execute so the screen change happens on the client rather than on the
            // socket thread; closing the notice goes back to a fresh main screen.
            class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new NoticeMessageScreen(RankedMainScreen.create(), "projectelo.text.failed_find_match." + reason, finalAddition)));
        });

        // Builds a new OnlineMatch from the start-of-match message and installs it as the client's
        // current match.
        SocketInstance.on("m$init", payload -> {
            MatchType matchType = MatchType.byID(payload.getNextInteger());
            String code = payload.getNextString();
            List<OnlinePlayer> onlinePlayers = Lists.newArrayList();
            // Each array element is re-serialised to JSON text because OnlinePlayer.of takes a
            // string.
            for (JsonElement jsonElement : payload.getNextJsonArray()) onlinePlayers.add(OnlinePlayer.of(jsonElement.toString()));
            UUID host = UUIDUtils.fromString(payload.getNextString());
            // Host is looked up among the players just read, so hostPlayer is null when the host
            // UUID is not in the list.
            OnlinePlayer hostPlayer = onlinePlayers.stream()
                    .filter(op -> op.getUUID().equals(host)).findFirst()
                    .orElse(null);
            String replaySignedKey = payload.getNextString();
            int maxPlayers = payload.getNextInteger();

            // MatchOption reads the remaining fields from this same payload, which by now has
            // advanced past maxPlayers, so this call has to stay last.
            MatchOption matchOption = new MatchOption(payload);

            OnlineMatch onlineMatch = new OnlineMatch(matchType, code, onlinePlayers, hostPlayer, replaySignedKey, maxPlayers, matchOption);

            // Earlier online-play state is cleared before the new match is set, so nothing from a
            // previous match carries over.
            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.setOnlineMatch(onlineMatch);

            // Private rooms are not tied to a queue. For queued matches, the HUD is refreshed and
            // the first player found who is not the local player is stored as the opponent, or
            // null when there is none yet.
            if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                QueueInfoHud.getInstance().onUpdate();
                PelbeBexClient.getCurrentQueue().get().setOpponent(onlinePlayers.stream().filter(p -> !p.isMe()).findAny().orElse(null));
            }

            DiscordRPCUtils.updateRichPresenceByOnlineMatch(onlineMatch);
        });

        // A joining player is added to the match in place; the message is ignored when there is no
        // current match, and the opponent is recomputed just as in m$init.
        SocketInstance.on("m$join", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            onlineMatch.addPlayer(OnlinePlayer.of(payload.getNextString()));

            if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                QueueInfoHud.getInstance().onUpdate();
                PelbeBexClient.getCurrentQueue().get().setOpponent(onlineMatch.getPlayers().stream().filter(p -> !p.isMe()).findAny().orElse(null));
            }

            DiscordRPCUtils.updateRichPresenceByOnlineMatch(onlineMatch);
        }));

        // Only the first player with the given UUID is handled, because the loop breaks after
        // handling it.
        SocketInstance.on("m$leave", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            boolean hasKicked = payload.getNextBoolean();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        player.setStatus(PlayerStatus.LEAVE);

                        // While a match is being played, a player who leaves stays in the list
                        // with status LEAVE, so their entry is still available for display; before
                        // play starts, they are removed from the match.
                        if (onlineMatch.getStatus().isPlaying()) {
                            class_310.method_1551().method_1566().method_1999(new MessageToast(
                                    class_1074.method_4662("projectelo.toast.player_left_match", player.getNickname())
                            ));
                        } else {
                            // The kick toast appears only before play, and only when the server
                            // flags the leave as a kick.
                            if (hasKicked) {
                                class_310.method_1551().method_1566().method_1999(new MessageToast(
                                        new class_2588("commands.kick.success", class_2561.method_30163(player.getNickname()), new class_2588("multiplayer.disconnect.kicked")).getString()
                                ));
                            }

                            onlineMatch.removePlayer(player);
                        }
                        // Stopping here after removePlayer also means the loop does not keep going
                        // over a list that has just changed.
                        break;
                    }
                }
                DiscordRPCUtils.updateRichPresenceByOnlineMatch(onlineMatch);
            });
        });

        // Leaving a private room clears online-play state first, then the room itself.
        SocketInstance.on("p$leave", payload -> {
            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.leavePrivateRoom();
        });

        SocketInstance.on("p$chat", payload -> {
            UUID playerUuid = UUIDUtils.fromString(payload.getNextString());
            String message = payload.getNextString();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(playerUuid)) {
                        // Messages from a muted sender, or any message while the match has chat
                        // disabled, are dropped, but spectators' messages always pass. The return
                        // ends the whole handler, so no later player is checked.
                        if (!player.isSpectator() && (PlayerMuteManager.isMutedPlayer(playerUuid) || onlineMatch.isChatDisabled())) {
                            return;
                        }
                        class_310.method_1551().execute(() -> {
                            MatchChatWidget.addPlayerChat(player, message, true);

                            // The sound plays only when method_1569 reports false and the
                            // background-chat notification option is on.
                            if (!class_310.method_1551().method_1569() && SpeedRunOption.getOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT)) {
                                ClientUtils.playSound(class_3417.field_20610, 2f, 1f);
                            }
                        });
                    }
                }
            });
        });

        SocketInstance.on("p$chat_limit", payload -> {
            boolean isSpam = payload.getNextBoolean();
            // The flag selects the warning key suffix: true gives "message_spam", false gives
            // "message_too_long".
            class_310.method_1551().execute(() -> MatchChatWidget.addSystemChat(new class_2588("projectelo.warning.message_" + (isSpam ? "spam" : "too_long")).method_27692(class_124.field_1061), true));
        });

        SocketInstance.on("p$maintenance", payload -> {
            // The readiness flag is read only when there is a current match, but the maintenance
            // toast is shown either way.
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setReadyToStart(payload.getNextBoolean()));
            class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.under_maintenance"), true));
        });

        SocketInstance.on("m$ready", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setReadyToStart(payload.getNextBoolean())));

        // Starts the pre-generation countdown. Both integers are read before the match lookup, so
        // the payload is consumed even when no match exists.
        SocketInstance.on("m$countdown", payload -> {
            int cooldown = payload.getNextInteger();
            int replayRange = payload.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.getReplay().getPersonalPlayerTracker().setRange(replayRange);
                // The world-generation start is an absolute time, for example cooldown 5 gives now
                // + 5000 ms.
                onlineMatch.setEachTime(MatchStatus.START_GEN, System.currentTimeMillis() + cooldown * 1000L);
                onlineMatch.setStatus(MatchStatus.COUNTDOWN);
                ClientUtils.playSound(class_3417.field_14920, 1f, 1f);

                // Spectators write the match to a file at the start of each countdown.
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) onlineMatch.writeFile();

                String waitingUrl = onlineMatch.getOption().getWaitingImageUrl();
                // The background is downloaded only for a non-blank URL that differs, after
                // trimming, from the last one used, so repeated countdowns with the same image do
                // not fetch it again.
                if (waitingUrl != null && !waitingUrl.trim().isEmpty() && !waitingUrl.trim().equals(PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL)) {
                    // Stored before the download is submitted, so a second countdown that arrives
                    // during the download finds the URL already recorded and skips it.
                    PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL = waitingUrl.trim();
                    PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                        try {
                            class_1043 texture = new class_1043(TextureUtils.getNativeImageFromUrlImage(PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL));
                            TextureUtils.registerTextureSafe(MatchWaitingScreen.CUSTOM_BACKGROUND_ID, texture);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Clearing the stored URL after a failure lets the next countdown with
                            // the same URL try the download again.
                            PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL = null;
                        }
                    });
                }
            });
        });


        // Four seed strings are converted to longs by ClientUtils.getSeedFromString before a world
        // is built.
        SocketInstance.on("m$seed", payload -> {
            long overworldSeed = ClientUtils.getSeedFromString(payload.getNextString());
            long netherSeed = ClientUtils.getSeedFromString(payload.getNextString());
            long theEndSeed = ClientUtils.getSeedFromString(payload.getNextString());
            long rngSeed = ClientUtils.getSeedFromString(payload.getNextString());
            boolean canSeedChange = payload.getNextBoolean();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // Only the host keeps this match's options in LAST_MATCH_OPTION.
                if (onlineMatch.isHost()) PelbeBexClient.LAST_MATCH_OPTION = onlineMatch.getOption();
                // The scouting flag is an extra trailing field that is read only for a scout-route
                // game mode, and only when a match exists.
                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                    ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setScouting(payload.getNextBoolean());
                }
                ((RenderTaskQueue) class_310.method_1551()).ranked$addRenderTask(() -> {
                    // The previous world and any replay being watched are closed before the match
                    // is reset, so the new round does not start on top of the old one.
                    WorldCreator.getInstance().leaveWorld();
                    PelbeBexClient.exitReplay();

                    onlineMatch.reset();
                    // The new round's replay is the one the game's hooks record into.
                    PelbeBexClient.setCurrentReplayTracker(onlineMatch.getReplay().getPersonalPlayerTracker());

                    // For spectators, the replay processor is switched on so other players' replay
                    // batches can be played back.
                    if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        onlineMatch.getReplay().getReplayProcessor().setActive(true);
                    }

                    // Status moves to START_GEN only after the reset above, so the round state is
                    // already fresh when the status changes.
                    onlineMatch.setCanSeedChange(canSeedChange);
                    onlineMatch.setStatus(MatchStatus.START_GEN);

                    // The world is built from this round's overworld, nether, end and RNG seeds.
                    WorldCreatorBuilder builder = new WorldCreatorBuilder(overworldSeed, netherSeed)
                            .setTheEndSeed(theEndSeed)
                            .setRNGSeed(rngSeed);

                    // Spectators get a spectating world with commands turned off, and none of the
                    // match's game rules are applied to it.
                    if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        builder.spectate().setAllowCommands(false);
                    } else {
                        builder.setHardcore(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.HARDCORE));
                        if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                            ScoutRouteGameMode gameMode = (ScoutRouteGameMode) onlineMatch.getOption().getGameMode();
                            // Commands are allowed only when the scout-route mode is currently
                            // scouting and also has cheats enabled; in every other game mode, this
                            // code leaves the setting alone.
                            builder.setAllowCommands(gameMode.isScouting() && gameMode.isEnableCheat());
                        }
                        // Each match flag is copied onto the matching ranked game rule when the
                        // world's rules are set up.
                        builder.addGameRulesConsumer(gameRules -> {
                            gameRules.method_20746(RankedGameRules.MODIFIED_PORTAL_BEHAVIORS).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.MODIFIED_PORTAL_BEHAVIORS), null);
                            gameRules.method_20746(RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.CLEAN_SPAWN), null);
                            gameRules.method_20746(RankedGameRules.DISABLE_MINING_FATIGUE).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_MINING_FATIGUE), null);
                            gameRules.method_20746(RankedGameRules.MODIFY_PIGLIN_BARTER).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.MODIFY_PIGLIN_BARTER), null);
                            gameRules.method_20746(RankedGameRules.NO_ZOMPIG_IN_BASTION).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.NO_ZOMPIG_IN_BASTION), null);
                            gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PERCH).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.STANDARDIZED_PERCH), null);
                            gameRules.method_20746(RankedGameRules.LOWER_DRAGON_FIRST_NODE).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.LOWER_DRAGON_FIRST_NODE), null);
                            gameRules.method_20746(RankedGameRules.IMMEDIATELY_DRAGON_PERCH).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.IMMEDIATELY_DRAGON_PERCH), null);
                            gameRules.method_20746(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.GENERATE_ARTIFICIAL_LAVA_POOLS), null);
                            // This rule is inverted: the flag turns the feature off, so the rule
                            // is true unless DISABLE_MODIFIED_LOOT_TABLES is enabled.
                            gameRules.method_20746(RankedGameRules.MODIFIED_LOOT_TABLES).method_20758(!onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_MODIFIED_LOOT_TABLES), null);
                            // The standardised dragon path is not taken from any flag and is set
                            // to true in every non-spectator match world.
                            gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PATH).method_20758(true, null);
                        });
                    }

                    // World queue size and priority come from the player's own match options, not
                    // from the match.
                    builder.setQueueSettings(SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH), SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH));
                    // The timer starts from the match start time. If the match is gone by then,
                    // the current time is used instead.
                    // Once the world is joined, the waiting screen holds the players until the start.
                    builder.setTimerConsumer((timer, serverInfo) -> {
                        // The match is looked up again when the timer callback runs, not captured,
                        // so a match that has ended by then falls back to the current time.
                        ClientUtils.initTimer(serverInfo.getWorldName(), PelbeBexClient.getOnlineMatch().map(OnlineMatch::getStartTime).orElse(System.currentTimeMillis()));
                        class_310.method_1551().method_1507(new MatchWaitingScreen(null));
                    });

                    builder.build().start();
                });
            });
        });

        // Stores another player's world-generation percentage; a UUID that is not among the match
        // players is ignored.
        SocketInstance.on("p$worldgen", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            int percent = payload.getNextInteger();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        onlineMatch.updateWorldGenProgress(player, percent);
                        break;
                    }
                }
            });
        });

        // Marks the start: the running time is set to now + cooldown * 1000 ms, and the sound is
        // played even when there is no current match.
        SocketInstance.on("m$start", payload -> {
            int cooldown = payload.getNextInteger();

            ClientUtils.playSound(class_3417.field_14981, 1.5f, SpeedRunOption.getOption(RankedOptions.START_SOUND_VOLUME));
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setEachTime(MatchStatus.RUNNING, System.currentTimeMillis() + cooldown * 1000L));
        });

        // Other players' progress, relayed with who sent it and when (ms since the start): it joins
        // the match's timelines, and an event that enters a split moves that player's split.
        SocketInstance.on("p$timeline", payload -> {
            // The timeline is built from the UUID, an event string and a long time, read in that
            // order.
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            MatchTimeline timeline = new MatchTimeline(uuid, payload.getNextString(), payload.getNextLong());
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.addTimeline(timeline);
                onlineMatch.getPlayers().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().ifPresent(player -> {
                    // The split is worked out from this single event alone. OVERWORLD means it
                    // moved no split, and COMPLETE_MATCH also marks the player as completed.
                    MatchSplit split = MatchSplit.getSplit(Collections.singletonList(timeline), player);
                    if (split != MatchSplit.OVERWORLD) onlineMatch.updateSplit(player, split, timeline.getTime());
                    if (split == MatchSplit.COMPLETE_MATCH) player.setStatus(PlayerStatus.COMPLETED);
                });
            });
        });

        // Every player's replay batches come back through the server, one Base64 string each.
        SocketInstance.on("m$replay", payload -> PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            // A bad batch is logged and dropped, and the handler goes on receiving later batches.
            try {
                match.updateReplay(payload.getNextString());
            } catch (Exception e) {
                PelbeBexClient.LOGGER.error("Failed to read a replay batch.", e);
            }
        }));

        // Inventory data is stored only for a player who is already in the match.
        SocketInstance.on("p$inventory", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            String data = payload.getNextString();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getPlayers().stream()
                    .filter(player -> player.getUUID().equals(uuid)).findFirst()
                    .ifPresent(player -> onlineMatch.updateInventory(player, data)));
        });

        // The result: the winner's UUID (null for a draw), the UUIDs in finishing order, then the
        // id the match was recorded under (0 when it was not). It
        // ends the match and the queue that led to it; the match world is left and the result
        // shown, before the match menu or, for a private room, the room again.
        SocketInstance.on("m$result", payload -> {
            // Fields are read on the socket thread; the match is updated later on the client
            // through execute.
            String winner = payload.getNextString();
            JsonArray ranking = payload.getNextJsonArray();
            int matchId = payload.getNextInteger();
            class_310.method_1551().execute(() -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // Ranks start at 1 and follow the array order: for ["a", "b"], player a gets rank
                // 1 and b gets rank 2. UUIDs with no matching player are skipped.
                for (int rank = 1; rank <= ranking.size(); rank++) {
                    UUID uuid = UUIDUtils.fromString(ranking.get(rank - 1).getAsString());
                    for (OnlinePlayer player : onlineMatch.getPlayers()) {
                        if (player.getUUID().equals(uuid)) {
                            onlineMatch.getPlayLog(player).setResultRank(rank);
                            // A recorded match's opponents can be reported afterwards.
                            if (matchId > 0 && !player.isMe()) PelbeBexClient.RECENT_MATCHES.add(new class_3545<>(matchId, player));
                        }
                    }
                }
                // Both a null winner and an empty string count as a draw, and both give a null
                // winner UUID.
                onlineMatch.setResult(new OnlineMatchResult(winner == null || winner.isEmpty() ? null : UUIDUtils.fromString(winner)));
                // The replay stream is closed before the status becomes DONE, once the result is
                // recorded.
                onlineMatch.closeReplayStream();
                onlineMatch.setStatus(MatchStatus.DONE);
                // Clearing the queue here re-enables the mode buttons that render had locked while
                // queued.
                PelbeBexClient.setCurrentQueue(null);

                // The world is stopped only if a WorldCreator exists and is still running, since
                // the match may have ended before or after a world was made.
                if (WorldCreator.getInstance() != null && WorldCreator.getInstance().isRunning()) WorldCreator.getInstance().stopWorld();
                class_437 menu = new MatchMenuScreen(RankedMainScreen.create());
                // A private room goes back to a new room screen whose parent is the menu, while
                // queued matches go straight back to the menu.
                class_310.method_1551().method_1507(new MatchBattleScreen(onlineMatch.getType() == MatchType.PRIVATE ? new MatchPrivateRoomScreen(menu, null, true) : menu, onlineMatch.getType()));
            }));
        });

        // Records when a typing notice was last received, for MatchChatWidget to use.
        SocketInstance.on("p$writing", payload -> MatchChatWidget.LATEST_CHAT_UPDATE = System.currentTimeMillis());
    }

    /**
     * A click with button 1 on any mode button opens that mode's match history instead of starting
     * a match.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 1 && field_22787 != null && (rankedModeButton.method_25405(mouseX, mouseY) || casualModeButton.method_25405(mouseX, mouseY) || eventModeButton.method_25405(mouseX, mouseY))) {
            // The buttons are checked in order, ranked, then casual, and anything else here can
            // only be the event button.
            MatchType matchType = rankedModeButton.method_25405(mouseX, mouseY) ? MatchType.RANKED : casualModeButton.method_25405(mouseX, mouseY) ? MatchType.CASUAL : MatchType.EVENT;
            field_22787.method_1507(new MatchesInfoScreen(this, matchType));
            rankedModeButton.method_25354(field_22787.method_1483());
            // Returning false without calling super keeps the click from also reaching the
            // button's normal press action.
            return false;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Lays out the buttons around the screen centre. For a 400x300 screen: ranked at (45, 70)
     * sized 100x160; casual at (150, 70) and weekly race at (150, 152), each 100x78; join at (255,
     * 70) and create at (255, 152); event at (45, 204) sized 205x26.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        // The label is empty because render draws the item icon and the mode name over the button.
        rankedModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 155, this.field_22790 / 2 - 80, 100, 160, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new MatchBattleScreen(this, MatchType.RANKED));
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            // Tooltip lines: each line of the mode description, a blank line, then a coloured "(
            // show info )" hint pointing to the right-click history.
            List<class_2561> tooltips = Lists.newArrayList();
            for (String s : MatchType.RANKED.getDescription().split("\n")) {
                tooltips.add(class_2561.method_30163(s));
            }
            tooltips.add(class_2585.field_24366);
            tooltips.add(new class_2585("( ")
                    .method_10852(new class_2588("projectelo.info.show_info"))
                    .method_27693(" )")
                    .method_27692(class_124.field_1054));

            // The ranked tooltip goes through setTooltip, while the casual and event tooltips call
            // method_25417 directly.
            setTooltip(tooltips);
        }));

        casualModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 50, this.field_22790 / 2 - 80, 100, 78, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new MatchBattleScreen(this, MatchType.CASUAL));
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            List<class_2561> tooltips = Lists.newArrayList();
            for (String s : MatchType.CASUAL.getDescription().split("\n")) {
                tooltips.add(class_2561.method_30163(s));
            }
            tooltips.add(class_2585.field_24366);
            tooltips.add(new class_2585("( ")
                    .method_10852(new class_2588("projectelo.info.show_info"))
                    .method_27693(" )")
                    .method_27692(class_124.field_1054));

            this.method_25417(matrixStack, tooltips, mouseX, mouseY);
        }));

        weeklyRaceButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 50, this.field_22790 / 2 + 2, 100, 78, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new RaceInfoScreen(this));
        }));

        // Without an event, the ranked button, spanning y 70 to 230 on a 300-high screen, covers
        // the event button's y range of 204 to 230, so the event button starts with its flag off.
        eventModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 155, this.field_22790 / 2 + 54, 205, 26, class_2561.method_30163("???"), button -> {
            if (field_22787 != null) field_22787.method_1507(new MatchBattleScreen(this, MatchType.EVENT));
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            // The event tooltip appears only while an event is set.
            if (PelbeBexClient.CURRENT_EVENT != null) {
                List<class_5348> tooltips = Lists.newArrayList();
                int maxWidth = 0;

                for (String s : MatchType.EVENT.getDescription().split("\n")) {
                    class_2561 text = class_2561.method_30163(s);

                    // maxWidth ends up as the widest description line, and the event text and
                    // dates are wrapped to that width so all lines line up.
                    maxWidth = Math.max(field_22793.method_27525(text), maxWidth);
                    tooltips.add(text);
                }
                tooltips.add(class_2585.field_24366);
                tooltips.addAll(field_22793.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), maxWidth));
                tooltips.add(class_2585.field_24366);
                // The date line shows the event's start and end separated by " ~ ".
                tooltips.addAll(field_22793.method_1728(class_2561.method_30163(ClientUtils.getDateFormat(PelbeBexClient.CURRENT_EVENT.getDate().getStartsAt(), true) + " ~ " + ClientUtils.getDateFormat(PelbeBexClient.CURRENT_EVENT.getDate().getEndsAt(), true)), maxWidth));
                tooltips.add(class_2585.field_24366);
                tooltips.add(new class_2585("( ")
                        .method_10852(new class_2588("projectelo.info.show_info"))
                        .method_27693(" )")
                        .method_27692(class_124.field_1054));
                this.method_25417(matrixStack, tooltips, mouseX, mouseY);
            }
        }));
        eventModeButton.field_22764 = false;

        privateRoomJoinButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 55, this.field_22790 / 2 - 80, 100, 78, class_2585.field_24366, button -> {
            if (field_22787 != null) field_22787.method_1507(new InsertMatchCodeScreen(this));
        }));

        privateRoomCreateButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 55, this.field_22790 / 2 + 2, 100, 78, class_2585.field_24366, button -> {
            // Creating a room goes through MatchPrivateRoomScreen.makeQueue with this menu as the
            // parent screen.
            if (field_22787 != null) MatchPrivateRoomScreen.makeQueue(field_22787, this, null);
        }));

        this.method_25411(new class_4185(field_22789 / 2 - 155, field_22790 - 30, 20, 20, new class_2585("!").method_27695(class_124.field_1061, class_124.field_1067), button -> {
            if (field_22787 != null) field_22787.method_1507(new UserReportListScreen(this));
        }, (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.title.report_players"), mouseX, mouseY)));

        // Opens the server's "/discord" path, built from PelbeBexClient.getServerUrl("http").
        discordButton = this.method_25411(new FreeSizeButtonWidget(field_22789 / 2 + 135, field_22790 - 30, 20, 20, class_2585.field_24366, button -> class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/discord"), (button, matrices, mouseX, mouseY) -> setTooltip(new class_2588("projectelo.button.join_discord_server"))));
        // Presses of this button call method_25419 on this screen.
        this.method_25411(new class_4185(field_22789 / 2 - 100, field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
    }

    /**
     * Updates button states and layout every frame before drawing, then draws icons and labels
     * over the buttons.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Nothing is drawn until the screen has a client.
        if (field_22787 == null) return;

        // The event button's label and flag are refreshed every frame from the current event.
        if (PelbeBexClient.CURRENT_EVENT != null) {
            eventModeButton.method_25355(new class_2588("projectelo.text.matchtype.event").method_27693(": " + PelbeBexClient.CURRENT_EVENT.getName()));
            eventModeButton.field_22764 = PelbeBexClient.CURRENT_EVENT.getDate().isAvailableAtNow();

            // With an event, the top row is shortened to make room for the event button. On a
            // 300-high screen: ranked spans y 70 to 200, casual 70 to 133, and weekly race 137 to
            // 200, with the event button at 204 to 230.
            if (eventModeButton.field_22764) {
                ((AccessorAbstractButtonWidget) rankedModeButton).setHeightAccessor(130);
                ((AccessorAbstractButtonWidget) casualModeButton).setHeightAccessor(63);
                ((AccessorAbstractButtonWidget) weeklyRaceButton).setHeightAccessor(63);
                weeklyRaceButton.field_22761 = this.field_22790 / 2 - 13;
            }
        }

        // While a queue exists, only the button for the queue's match type stays enabled, and once
        // it has queued, the race and room buttons are turned off as well.
        if (PelbeBexClient.getCurrentQueue().isPresent()) {
            rankedModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.RANKED;
            casualModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.CASUAL;
            eventModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.EVENT;
            if (PelbeBexClient.getCurrentQueue().get().hasQueued()) {
                weeklyRaceButton.field_22763 = false;
                privateRoomCreateButton.field_22763 = false;
                privateRoomJoinButton.field_22763 = false;
            }
        }

        this.method_25420(matrices);
        this.renderSpecialBackground(matrices);
        // A uniform overlay, with colour packed from 150, 0, 0, 0, is drawn over the background
        // before the title and widgets.
        class_332.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, class_5253.class_5254.method_27764(150, 0, 0, 0));
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        // Widgets are drawn here, so everything after this line appears on top of the buttons.
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Read after the updates above, so the icon offsets below follow this frame's layout.
        boolean eventModeActive = eventModeButton.field_22764;
        if (eventModeActive) {
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), eventModeButton.field_22760 + 5, eventModeButton.field_22761 + 5);
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), eventModeButton.field_22760 + eventModeButton.method_25368() - 21, eventModeButton.field_22761 + 5);
        }

        // The ranked icon is drawn at 4x scale, so its coordinates are given in quarter units. For
        // width 400: (400 / 8 - 35) * 4 = 60, plus 0.5 * 4 = 2 from the translate, gives x 62. The
        // 64-pixel icon then spans 62 to 126, centred on the button at 45 to 145.
        RenderSystem.pushMatrix();
        RenderSystem.scalef(4F, 4F, 1F);
        RenderSystem.translatef(0.5F, 0F, 0F);
        // With an event, the icon rises 3 scaled units, which is 12 pixels, and the label below
        // rises 20, following the shorter ranked button.
        this.field_22788.method_27953(new class_1799(class_1802.field_8449), this.field_22789 / 8 - 35, this.field_22790 / 8 - 12 - (eventModeActive ? 3 : 0));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), this.field_22789 / 2 - 105, this.field_22790 / 2 + 40 - (eventModeActive ? 20 : 0), 0xFFFFFF);

        // At 2x scale, (width / 4 - 8) * 2 + 1 puts the 32-pixel casual icon about at the screen's
        // centre line.
        RenderSystem.pushMatrix();
        RenderSystem.scalef(2F, 2F, 1F);
        RenderSystem.translatef(0.5F, 0F, 0F);
        this.field_22788.method_27953(new class_1799(class_1802.field_8695), this.field_22789 / 4 - 8, this.field_22790 / 4 - 32 - (eventModeActive ? 4 : 0));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), this.field_22789 / 2, this.field_22790 / 2 - 20 - (eventModeActive ? 16 : 0), 0xFFFFFF);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2F, 2F, 1F);
        RenderSystem.translatef(-0.5F, 0F, -100F);
        // The weekly-race icon is a 16x16 region at (16, 16) of a 64x64 sheet, drawn at 2x, with
        // the z translate of -100 applied to this draw.
        this.field_22787.method_1531().method_22813(RankedMainScreen.ELO_GUI_TEXTURE);
        this.method_25290(matrices, this.field_22789 / 4 - 8, this.field_22790 / 4 + 9 - (eventModeActive ? 12 : 0), 16F, 16F, 16, 16, 64, 64);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.title.weekly_race"), this.field_22789 / 2, this.field_22790 / 2 + 62 - (eventModeActive ? 30 : 0), 0xFFFFFF);

        // The room icons use x = (width / 4 + 44) * 2, which is width / 2 + 88. The 32-pixel icon
        // then spans +88 to +120, centred in the room buttons that span +55 to +155.
        RenderSystem.pushMatrix();
        RenderSystem.scalef(2F, 2F, 1F);
        this.field_22788.method_27953(new class_1799(class_1802.field_8403), this.field_22789 / 4 + 44, this.field_22790 / 4 - 32);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.join_room"), this.field_22789 / 2 + 105, this.field_22790 / 2 - 20, 0xFFFFFF);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2F, 2F, 1F);
        this.field_22788.method_27953(new class_1799(class_1802.field_8465), this.field_22789 / 4 + 44, this.field_22790 / 4 + 9);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.create_room"), this.field_22789 / 2 + 105, this.field_22790 / 2 + 62, 0xFFFFFF);

        // The whole 64x64 image is drawn into 12x12 pixels, inset 4 pixels from the 20x20 button's
        // corner.
        field_22787.method_1531().method_22813(DISCORD_TEXTURE);
        class_332.method_25293(matrices, discordButton.field_22760 + 4, discordButton.field_22761 + 4, 12, 12, 0F, 0F, 64, 64, 64, 64);
    }
}
