/*
 * Holds the client-side state of one online match: its players with one PlayLog each, the Replay
 * being recorded, vote and seed-change flags, a timestamp per MatchStatus and the local player's
 * LocalData. Players join through addPlayer, which gives them a fresh PlayLog and, unless they are
 * spectators, registers them with the Replay; removePlayer undoes both, so getPlayLog works only
 * for current players. Replay lines passed to updateReplay are appended to a temporary file by a
 * chain of asynchronous writes and are also decoded for the matching opponent tracker, and
 * closeReplayStream is chained behind the last of those writes. reset prepares the same match for
 * another round, cleanUp drops players that went offline, and writeFile snapshots the match into
 * spectate_match.json.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class OnlineMatch {

    private final MatchType matchType;
    @Nullable private final String code;
    /**
     * Copy-on-write, so loops over the players see a stable snapshot while other threads add or
     * remove; getPlayers hands out this live list rather than a copy.
     */
    private final List<OnlinePlayer> players = Lists.newCopyOnWriteArrayList();
    @Nullable private final OnlinePlayer host;
    private final int maxPlayers;

    /**
     * Not final because reset swaps in a new Replay built from the current one.
     */
    private Replay replay;
    private MatchOption matchOption;

    private boolean chatDisabled = false;
    private boolean readyToStart = false;
    private boolean joinRequest = false;

    private MatchStatus status = MatchStatus.IDLE;

    /**
     * Opened lazily by the first updateReplay call and set back to null by closeReplayStream, so a
     * later updateReplay opens a fresh stream.
     */
    private FileOutputStream replayStream = null;
    /**
     * Tail of the chain of pending replay writes; each new write is queued behind it so lines
     * reach the file in call order.
     */
    private CompletableFuture<Void> replayFuture = null;

    /**
     * One system time per status; statuses never recorded read back as null.
     */
    private final Map<MatchStatus, Long> eachSystemTime = Maps.newConcurrentMap();
    private final Map<OnlinePlayer, PlayLog> playLogMap = Maps.newConcurrentMap();

    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();

    private long startTime = 0;

    /**
     * -1 means no vote type has been set, and getVoteType then works one out from time, host and
     * options.
     */
    private int currentVoteType = -1;
    private boolean canSeedChange = true;
    private boolean clickedVote = false;
    private boolean voting = false;

    private boolean blockBehaviors = false;

    private OnlineMatchResult matchResult = null;
    private LocalData localData = new LocalData();

    public OnlineMatch(MatchType matchType, @Nullable String code, List<OnlinePlayer> players, @Nullable OnlinePlayer host, String replaySignedKey, int maxPlayers, MatchOption matchOption) {
        this.matchType = matchType;
        this.code = code;
        this.host = host;
        this.replay = new Replay(replaySignedKey);
        this.maxPlayers = maxPlayers;
        this.matchOption = matchOption;

        // Going through addPlayer gives the initial players the same PlayLog, replay registration
        // and hiding rule as players who join later.
        for (OnlinePlayer player : players) this.addPlayer(player);
    }

    public MatchType getType() {
        return matchType;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public List<OnlinePlayer> getPlayers() {
        return this.players;
    }

    /**
     * Builds a new list on each call, keeping the order of getPlayers.
     */
    public List<OnlinePlayer> getPlayersExcludeSpectator() {
        List<OnlinePlayer> nonSpectators = Lists.newArrayList();

        for (OnlinePlayer player : getPlayers()) {
            if (player.isSpectator()) {
                continue;
            }

            nonSpectators.add(player);
        }

        return nonSpectators;
    }

    public void addPlayer(OnlinePlayer player) {
        this.players.add(player);

        // Spectators are never registered as opponents with the replay.
        if (!player.isSpectator()) this.getReplay().addOpponentPlayer(player);

        // In RANKED matches every other player is hidden when they are anonymous or when the
        // HIDE_OPPONENT_PROFILE option is on; the local player is never hidden.
        if (getType() == MatchType.RANKED && (player.isAnonymous() || SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE)) && !player.isMe()) {
            player.setHide(true);
        }

        // put replaces any existing log, so adding a player who is already present starts their
        // log over.
        this.playLogMap.put(player, new PlayLog());
    }

    public void removePlayer(OnlinePlayer player) {
        this.players.remove(player);

        this.getReplay().removeOpponentPlayer(player);

        this.playLogMap.remove(player);
    }

    @Nullable
    public OnlinePlayer getHost() {
        return this.host;
    }

    public Replay getReplay() {
        return this.replay;
    }

    public boolean canSeedChange() {
        return canSeedChange;
    }

    public void setCanSeedChange(boolean canSeedChange) {
        this.canSeedChange = canSeedChange;
    }

    public boolean isVoting() {
        return voting;
    }

    public void setVoting(boolean voting) {
        this.voting = voting;
    }

    public int getMaxPlayers() {
        return this.maxPlayers;
    }

    public void setOption(MatchOption matchOption) {
        this.matchOption = matchOption;
    }

    public MatchOption getOption() {
        return this.matchOption;
    }

    public MatchStatus getStatus() {
        return this.status;
    }

    public void setStatus(MatchStatus status) {
        this.status = status;
    }

    public boolean isChatDisabled() {
        return this.chatDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public boolean isJoinRequest() {
        return this.joinRequest;
    }

    public void setJoinRequest(boolean joinRequest) {
        this.joinRequest = joinRequest;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isReadyToStart() {
        return this.readyToStart;
    }

    public void setReadyToStart(boolean readyToStart) {
        this.readyToStart = readyToStart;
    }

    /**
     * Returns a boxed Long that is null for a status never passed to setEachTime, so callers must
     * check for null before unboxing.
     */
    public Long getEachTime(MatchStatus status) {
        return this.eachSystemTime.getOrDefault(status, null);
    }

    public void setEachTime(MatchStatus status, long time) {
        this.eachSystemTime.put(status, time);
    }

    /**
     * Calls equals on the argument, so a null host simply yields false, but the argument itself
     * must not be null.
     */
    public boolean isHost(OnlinePlayer player) {
        return player.equals(this.host);
    }

    public boolean isHost() {
        return this.isHost(PelbeBexClient.LOCAL_PLAYER);
    }

    /**
     * A room name from the options takes priority; without one, EVENT matches show the current
     * event's name if there is an event, and all other cases fall back to text built from the
     * match type's key.
     */
    public class_2561 getDisplayName() {
        String name = this.getOption().getRoomName();
        if (name == null) {
            if (this.getType() == MatchType.EVENT && PelbeBexClient.CURRENT_EVENT != null) {
                return class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getName());
            }
            return new class_2588(this.getType().getKey());
        } else {
            return class_2561.method_30163(name);
        }
    }

    public void updateWorldGenProgress(OnlinePlayer player, int value) {
        this.getPlayLog(player).setWorldGenProgress(value);
    }

    public int getWorldGeneratingPlayer(OnlinePlayer player) {
        return this.getPlayLog(player).getWorldGenProgress();
    }

    public List<Map.Entry<OnlinePlayer, PlayLog>> getWorldGeneratingPlayers() {
        List<Map.Entry<OnlinePlayer, PlayLog>> entries = Lists.newArrayList();

        for (Map.Entry<OnlinePlayer, PlayLog> entry : playLogMap.entrySet()) {
            // A progress of 100 counts as finished, so this lists other players still generating;
            // e.g. progress 40 is included, 100 is not, and the local player is always left out.
            if (entry.getValue().getWorldGenProgress() != 100 && !entry.getKey().isMe()) entries.add(entry);
        }

        return entries;
    }

    public List<MatchTimeline> getTimelines() {
        return this.timelines;
    }

    public void addTimeline(MatchTimeline timeline) {
        this.timelines.add(timeline);
    }

    /**
     * Yields null for a player not in the map, and the update methods below would then throw a
     * NullPointerException.
     */
    public PlayLog getPlayLog(OnlinePlayer player) {
        return this.playLogMap.get(player);
    }

    public void updateSplit(OnlinePlayer player, MatchSplit split, long time) {
        this.getPlayLog(player).updateSplit(split, time);

        // The earliest COMPLETE_MATCH split, from any player, is the first completion time.
        Long first = this.getLocalData().getFirstCompletionTime();
        if (split == MatchSplit.COMPLETE_MATCH && (first == null || time < first)) this.getLocalData().setFirstCompletionTime(time);
    }

    public void updateInventory(OnlinePlayer player, String data) {
        this.getPlayLog(player).updateInventory(data);
    }

    public void updateReplay(String data) throws Exception {
        // The stream is created on the first call; FileOutputStream truncates an existing file, so
        // each new stream starts the temporary replay file empty.
        if (this.replayStream == null) this.replayStream = new FileOutputStream(PelbeBexClient.TEMP_REPLAY_FILE);

        final Runnable updateRunnable = () -> {
            // When space runs low the line is dropped without any error, so the file can lack
            // lines the trackers still received.
            if (ClientUtils.hasEnoughSpaceForReplay()) {
                try {
                    this.replayStream.write((data + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        };

        // A new async task is started only if nothing is pending; otherwise the write is chained
        // with thenRun so it runs after the previous one.
        this.replayFuture = replayFuture == null || replayFuture.isDone() ? CompletableFuture.runAsync(updateRunnable) : replayFuture.thenRun(updateRunnable);

        // Decoding happens on the calling thread after the write is queued, so malformed Base64
        // throws out of this method even though the raw line still gets written.
        byte[] byteData = Base64.getDecoder().decode(data);
        ByteBuffer buffer = ReplayManager.decryptByteBuffer(getReplay().getSecretKey(), byteData);

        // The first 16 decrypted bytes are read as the most and then the least significant half of
        // a UUID, which leaves the buffer positioned at the rest of the payload for the tracker.
        UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        Optional<OpponentPlayerTracker> tracker = this.getReplay().getOpponentPlayerTracker(uuid);

        // Data for a UUID with no tracker is ignored here.
        if (tracker.isPresent()) tracker.get().receiveOpponentTimeLine(buffer);
    }

    public int getVoteType() {
        // -1 is returned before any timing is checked in four cases: a non-host in a PRIVATE
        // match, a non-host who has forfeited, a set seed, or blocked behaviours.
        if (this.getType() == MatchType.PRIVATE && !this.isHost()) return -1;
        if (!this.isHost() && this.getLocalData().hasForfeit()) return -1;
        if (this.getOption().isSetSeed()) return -1;
        if (this.shouldBlockBehaviors()) return -1;

        if (this.currentVoteType == -1) {
            long time = System.currentTimeMillis() - this.getStartTime();

            // Reads as (early-and-seed-change-allowed || host) ? (canSeedChange ? 0 : -1) : 1,
            // with the window being 4.5 minutes, 270000 ms. A non-host 3 minutes in with
            // canSeedChange true gets 0, and 5 minutes in gets 1; the host never gets 1.
            return (time < 4.5 * 60 * 1000 && this.getOption().getGameMode().enableSeedChange()) || this.isHost() ? this.canSeedChange() ? 0 : -1 : 1;
        } else {
            // A value stored through setVoteType wins over the time-based choice until reset puts
            // it back to -1.
            return this.currentVoteType;
        }
    }

    public void setVoteType(int currentVoteType) {
        this.currentVoteType = currentVoteType;
    }

    public boolean isClickedVote() {
        return this.clickedVote;
    }

    public void setClickedVote(boolean clickedVote) {
        this.clickedVote = clickedVote;
    }

    public boolean shouldBlockBehaviors() {
        return this.blockBehaviors;
    }

    public boolean isGameplayInteractable() {
        // Only a ScoutRouteGameMode can block interaction, and only while it reports it is
        // scouting.
        if (getOption().getGameMode() instanceof ScoutRouteGameMode) {
            return !((ScoutRouteGameMode)getOption().getGameMode()).isScouting();
        }

        return true;
    }

    public void setBlockBehaviors(boolean blockBehaviors) {
        this.blockBehaviors = blockBehaviors;
    }

    public void setResult(OnlineMatchResult matchResult) {
        this.matchResult = matchResult;
    }

    public OnlineMatchResult getResult() {
        return matchResult;
    }

    public LocalData getLocalData() {
        return this.localData;
    }

    /**
     * Minutes become milliseconds. Once a player has completed and time attack is on, the limit is
     * capped at the first completion time plus the time-attack minutes, e.g. limit 60 (3600000)
     * with a first completion at 1200000 and time attack 10 gives 1800000.
     */
    public long getTimeLimit() {
        long timeLimit = this.getOption().getTimeLimit() * 60 * 1000L;
        if (this.getLocalData().getFirstCompletionTime() != null && this.getOption().getTimeAttack() > 0) {
            long afterCompletion = this.getLocalData().getFirstCompletionTime() + this.getOption().getTimeAttack() * 60 * 1000L;
            if (timeLimit > afterCompletion) timeLimit = afterCompletion;
        }

        return timeLimit;
    }

    /**
     * Scans clientPlayer's three inventory lists and sets each flag if any stack matches its
     * check, then reads the level; with no client player all flags stay false and level stays 0.
     */
    public void onComplete(InGameTimer timer) {

        boolean netherite = false;
        boolean egap = false;
        boolean ironHoe = false;
        int level = 0;

        class_746 clientPlayer = class_310.method_1551().field_1724;
        if (clientPlayer != null) {
            List<class_1799> itemStacks = Lists.newArrayList();
            itemStacks.addAll(clientPlayer.field_7514.field_7548);
            itemStacks.addAll(clientPlayer.field_7514.field_7547);
            itemStacks.addAll(clientPlayer.field_7514.field_7544);

            for (class_1799 itemStack : itemStacks) {
                class_1792 item = itemStack.method_7909();
                // Either this check or the next one sets netherite, so a single matching stack of
                // either kind is enough.
                if (item instanceof class_1738 && ((class_1738) item).method_7686() == class_1740.field_21977) netherite = true;
                if (item == class_1802.field_22020) netherite = true;
                if (item == class_1802.field_8367) egap = true;
                if (item == class_1802.field_8609) ironHoe = true;
            }

            level = clientPlayer.field_7520;
        }

        // The final timeline batch is uploaded and the local completion recorded before the
        // completion event is emitted.
        ClientUtils.changeCompleteState();
        this.getReplay().getPersonalPlayerTracker().uploadTimeLineBatch(true);

        this.getLocalData().setCompleted();
        // The order of these arguments is the payload order of the p$complete event.
        SocketInstance.getInstance().emit("p$complete", timer.getRetimedInGameTime(), this.getLocalData().getMaxDragonDamage(), level, this.getLocalData().hasEquipArmor(), netherite, egap, ironHoe);
    }

    public CompletableFuture<Void> closeReplayStream() {
        Runnable close = () -> {
            try {
                // The 10-second wait runs on the async worker, not on the caller.
                Thread.sleep(10000);
                if (this.replayStream != null) this.replayStream.close();
                this.replayStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // Closing is chained after the last write so no pending write can hit a closed stream, and
        // runs apart from the caller, which the wait would otherwise hold up.
        return this.replayFuture == null ? CompletableFuture.runAsync(close) : this.replayFuture.thenRunAsync(close);
    }

    /**
     * Keeps the players, host, options, status, chat, join-request and canSeedChange flags;
     * everything tied to one round is cleared or replaced.
     */
    public void reset() {
        this.eachSystemTime.clear();
        this.timelines.clear();

        for (OnlinePlayer player : this.getPlayers()) {
            this.updateWorldGenProgress(player, 0);
            this.playLogMap.put(player, new PlayLog());
        }

        this.setReadyToStart(false);

        this.setBlockBehaviors(false);
        this.setClickedVote(false);
        this.setVoting(false);
        this.setVoteType(-1);

        this.setResult(null);

        // The new Replay is built from the previous one rather than from the signed key, since the
        // key is not kept in this class.
        this.replay = new Replay(this.getReplay());
        this.localData = new LocalData();

        this.startTime = 0;
    }

    public void cleanUp() {
        // Offline players are collected first and removed afterwards; every player, including
        // those about to be removed, is set back to ONLINE.
        List<OnlinePlayer> offlinePlayers = Lists.newArrayList();
        for (OnlinePlayer player : this.getPlayers()) {
            if (!player.getStatus().isOnline()) offlinePlayers.add(player);
            player.setStatus(PlayerStatus.ONLINE);
        }

        for (OnlinePlayer offlinePlayer : offlinePlayers) {
            removePlayer(offlinePlayer);
        }
    }

    /**
     * The JSON is built on the calling thread from the current state, and only the file write runs
     * on the background executor.
     */
    public void writeFile() {
        JsonObject matchJson = new JsonObject();

        matchJson.addProperty("matchType", this.getType().name());
        matchJson.addProperty("category", this.getOption().getCategory().getID());
        matchJson.addProperty("gameMode", this.getOption().getGameMode().getType());

        matchJson.addProperty("startTime", this.getStartTime());

        JsonArray playersJson = new JsonArray();
        List<JsonObject> completes = Lists.newArrayList();
        JsonArray completesJson = new JsonArray();
        JsonObject inventoryJson = new JsonObject();

        for (OnlinePlayer player : this.getPlayers()) {
            playersJson.add(PelbeBexClient.GSON.toJsonTree(player, BasePlayer.class));

            // A completion of 0 means the player has not finished, so they get no entry in
            // completes.
            if (this.getPlayLog(player).getCompletion() != 0) {
                JsonObject finalTimeJson = new JsonObject();
                finalTimeJson.addProperty("player", player.getUUIDString());
                finalTimeJson.addProperty("time", this.getPlayLog(player).getCompletion());
                completes.add(finalTimeJson);
            }

            JsonObject playerJson = new JsonObject();
            for (Map.Entry<class_1792, Integer> entry : this.getPlayLog(player).getInventory().entrySet()) {
                // One object per player maps the string from method_12832 for each inventory
                // item's id to that item's count.
                playerJson.addProperty(class_2378.field_11142.method_10221(entry.getKey()).method_12832(), entry.getValue());
            }
            inventoryJson.add(player.getUUIDString(), playerJson);
        }
        matchJson.add("players", playersJson);
        // Completions are ordered fastest first, so the first entry of completes is the winning
        // time.
        completes.sort(Comparator.comparingInt(o -> o.get("time").getAsInt()));
        for (JsonObject jsonObject : completes) {
            completesJson.add(jsonObject);
        }
        matchJson.add("completes", completesJson);
        matchJson.add("inventories", inventoryJson);

        JsonArray timelinesJson = new JsonArray();
        for (MatchTimeline timeline : this.getTimelines()) {
            timelinesJson.add(PelbeBexClient.GSON.toJsonTree(timeline));
        }
        matchJson.add("timelines", timelinesJson);
        
        // A failed write is only printed, and the caller is not told about it.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            try {
                FileUtils.writeStringToFile(PelbeBexClient.GLOBAL_PATH.resolve("spectate_match.json").toFile(), PelbeBexClient.GSON.toJson(matchJson), StandardCharsets.UTF_8);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

}
