/*
 * Match settings, either read from a socket payload or built empty and filled through setters.
 * Seed, command and room getters turn blank text into null so callers test one case, and the
 * category getter falls back to RunCategories.ANY when the stored ID is unknown. The flag and
 * seed-type bit sets are final objects whose values are replaced in place.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.gamemode.DefaultGameMode;
import com.pelbebex.client.info.match.online.gamemode.GameMode;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.EasyBitFlag;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import org.jetbrains.annotations.Nullable;

public class MatchOption {

    @Nullable
    private String overworldSeed = null;
    @Nullable
    private String netherSeed = null;
    @Nullable
    private String theEndSeed = null;
    @Nullable
    private String rngSeed = null;
    /**
     * Final, so the payload constructor writes its value with setFlagValue instead of swapping the
     * object, and references handed out by getFlag stay valid.
     */
    private final MatchFlag flag = new MatchFlag(0);
    /**
     * Stored as the category ID string rather than the object; setCategory and getCategory convert
     * between the two.
     */
    private String category = RunCategories.ANY.getID();
    @Nullable
    private String command = null;
    @Nullable
    private String roomName = null;
    @Nullable
    private String waitingImageUrl = null;
    private int completions = 0;
    private int timeLimit = 0;
    private int timeAttack = 0;

    private final EasyBitFlag seedType = new EasyBitFlag(0);
    private GameMode gameMode = new DefaultGameMode();

    /**
     * Values are consumed in a fixed order, so this sequence must match the order the payload was
     * written in; moving one read shifts every later field.
     */
    public MatchOption(SocketEvent payload) {
        this.overworldSeed = payload.getNextString();
        this.netherSeed = payload.getNextString();
        this.theEndSeed = payload.getNextString();
        this.rngSeed = payload.getNextString();
        this.flag.setFlagValue(payload.getNextInteger());
        this.category = payload.getNextString();
        this.command = payload.getNextString();
        this.roomName = payload.getNextString();
        this.waitingImageUrl = payload.getNextString();
        this.completions = payload.getNextInteger();
        this.timeLimit = payload.getNextInteger();
        this.timeAttack = payload.getNextInteger();
        this.seedType.setFlagValue(payload.getNextInteger());
        this.gameMode = GameMode.getFromPayload(payload);
    }

    /**
     * Keeps the field defaults: no seeds, flags 0, the ANY category, zero counts and limits, and
     * the default game mode.
     */
    public MatchOption() {}

    @Nullable
    public String getOverworldSeed() {
        // trim() makes whitespace-only seeds count as unset, e.g. "  " returns null.
        return overworldSeed == null || overworldSeed.trim().isEmpty() ? null : overworldSeed;
    }

    public void setOverworldSeed(@Nullable String overworldSeed) {
        this.overworldSeed = overworldSeed;
    }

    @Nullable
    public String getNetherSeed() {
        return netherSeed == null || netherSeed.trim().isEmpty() ? null : netherSeed;
    }

    public void setNetherSeed(@Nullable String netherSeed) {
        this.netherSeed = netherSeed;
    }

    @Nullable
    public String getTheEndSeed() {
        return theEndSeed == null || theEndSeed.trim().isEmpty() ? null : theEndSeed;
    }

    public void setTheEndSeed(@Nullable String theEndSeed) {
        this.theEndSeed = theEndSeed;
    }

    @Nullable
    public String getRNGSeed() {
        return rngSeed == null || rngSeed.trim().isEmpty() ? null : rngSeed;
    }

    public void setRNGSeed(@Nullable String rngSeed) {
        this.rngSeed = rngSeed;
    }

    public boolean isSetSeed() {
        // Only the overworld and nether seeds count; an end or RNG seed alone leaves this false.
        return this.getOverworldSeed() != null || this.getNetherSeed() != null;
    }

    public MatchFlag getFlag() {
        return flag;
    }

    public EasyBitFlag getSeedType() {
        return seedType;
    }

    public RunCategory getCategory() {
        RunCategory result = RunCategory.getCategory(category);
        // An ID that resolves to the error category, such as an unrecognized string, falls back to
        // ANY.
        return result == RunCategories.ERROR_CATEGORY ? RunCategories.ANY : result;
    }

    public void setCategory(RunCategory runCategory) {
        this.category = runCategory.getID();
    }

    @Nullable
    public String getCommand() {
        // Unlike the seed getters there is no trim, so a single space is returned as is.
        return command == null || command.isEmpty() ? null : command;
    }

    public void setCommand(@Nullable String command) {
        this.command = command;
    }

    @Nullable
    public String getRoomName() {
        return roomName == null || roomName.isEmpty() ? null : roomName;
    }

    public void setRoomName(@Nullable String roomName) {
        this.roomName = roomName;
    }

    public int getCompletions() {
        return completions;
    }

    public void setCompletions(int completions) {
        this.completions = completions;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getTimeAttack() {
        return timeAttack;
    }

    public void setTimeAttack(int timeAttack) {
        this.timeAttack = timeAttack;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Nullable
    public String getWaitingImageUrl() {
        // Returned without any blank-to-null normalization.
        return waitingImageUrl;
    }

    public void setWaitingImageUrl(@Nullable String waitingImageUrl) {
        this.waitingImageUrl = waitingImageUrl;
    }

    public MatchOption copy() {
        // Round-trips through JSON with the shared Gson instance, so the copy holds newly built
        // field objects and editing its flags leaves the original alone.
        return PelbeBexClient.GSON.fromJson(PelbeBexClient.GSON.toJson(this), MatchOption.class);
    }

}
