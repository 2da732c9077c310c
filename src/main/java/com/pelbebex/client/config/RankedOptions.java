package com.pelbebex.client.config;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.info.player.StreamPlatform;
import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.client.utils.UUIDUtils;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_3545;

/**
 * The mod's options, stored in SpeedRunIGT's option file under "pelbebex:<name>". Read and write
 * them through SpeedRunOption.getOption and setOption.
 */
public class RankedOptions {

    // Generic
    public static final OptionArgument<Boolean> ENABLE_DISCORD_RPC = option("enable_discord_rpc", true, Boolean::parseBoolean);
    /**
     * Stored by name() and read back with valueOf, so renaming a constant breaks saved values:
     * valueOf throws on an unknown name.
     */
    public static final OptionArgument<StreamPlatform> PUBLIC_STREAM_PLATFORM = option("public_stream_platform", StreamPlatform.NONE, StreamPlatform::valueOf, StreamPlatform::name);
    /**
     * Number of the mod's own worlds kept in the saves folder; the settings slider allows 5..50.
     */
    public static final OptionArgument<Integer> WORLD_MAX_SAVE = option("world_max_save", 10, Integer::parseInt);
    public static final OptionArgument<Boolean> ENABLE_STANDARD_SETTINGS_RESET = option("enable_standard_settings_reset", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> DISABLE_ONESHOT_FIX = option("disable_oneshot_fix", false, Boolean::parseBoolean);

    // GUI
    public static final OptionArgument<Boolean> TOGGLE_INFO_GUI = option("toggle_info_gui", true, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> SHOW_HUD_STATUS_ICON = option("show_hud_status_icon", true, Boolean::parseBoolean);
    /**
     * Live match HUD anchor as a fraction of the screen size (0..1); a value of 0.5 or more aligns
     * the HUD toward the right or bottom edge.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_X = option("info_gui_position_x", 0.98f, Float::parseFloat);
    public static final OptionArgument<Float> INFO_GUI_POSITION_Y = option("info_gui_position_y", 0.02f, Float::parseFloat);
    /**
     * Live match HUD scale, 0.5..2.5 in steps of 0.05.
     */
    public static final OptionArgument<Float> INFO_GUI_SCALE = option("info_gui_scale", 1.0f, Float::parseFloat);
    public static final OptionArgument<Boolean> SHOW_MY_PROGRESS = option("show_my_progress", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> ENGLISH_TEXT_ONLY = option("english_text_only", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> DISABLE_FORFEIT_BUTTON = option("disable_forfeit_button", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> APRIL_FOOLS_2024 = option("april_fools_2024", true, Boolean::parseBoolean);

    // Live
    public static final OptionArgument<Boolean> MATCH_LIVE_CHAT_AVAILABLE = option("match_live_chat_available", true, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> FILTER_CHAT = option("filter_chat", true, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> HIDE_MY_PROFILE = option("hide_my_profile", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> HIDE_OPPONENT_PROFILE = option("hide_opponent_profile", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> HIDE_ELO_SCORE = option("hide_elo_score", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> HIDE_OPPONENT_ADVANCEMENT = option("hide_opponent_advancement", false, Boolean::parseBoolean);
    public static final OptionArgument<Boolean> PRE_GENERATE_ALL_DIM = option("pre_generate_all_dim", false, Boolean::parseBoolean);

    // Sound: volumes range 0..2, where 1 is the sound's normal level
    public static final OptionArgument<Float> START_SOUND_VOLUME = option("start_sound_volume", 1.0f, Float::parseFloat);
    public static final OptionArgument<Float> END_SOUND_VOLUME = option("end_sound_volume", 1.0f, Float::parseFloat);
    public static final OptionArgument<Float> DISCONNECT_SOUND_VOLUME = option("disconnect_sound_volume", 1.0f, Float::parseFloat);
    public static final OptionArgument<Boolean> NOTIFICATION_BACKGROUND_CHAT = option("notification_background_chat", true, Boolean::parseBoolean);

    // Matchmaking
    public static final OptionArgument<QueueType> MATCH_QUEUE_TYPE = option("match_queue_type", QueueType.BALANCED, QueueType::valueOf, QueueType::name);
    public static final OptionArgument<Boolean> UNLIMITED_CASUAL_QUEUE = option("unlimited_casual_queue", false, Boolean::parseBoolean);

    // Queue: worlds generated ahead (0 is off, up to 3 for matches and 5 for races) and the
    // thread priority (1..5) their generation runs at
    public static final OptionArgument<Integer> WORLD_QUEUE_SIZE_MATCH = option("world_queue_size_match", 1, Integer::parseInt);
    public static final OptionArgument<Integer> WORLD_QUEUE_PRIORITY_MATCH = option("world_queue_priority_match", 3, Integer::parseInt);
    public static final OptionArgument<Integer> WORLD_QUEUE_SIZE_RACE = option("world_queue_size_race", 2, Integer::parseInt);
    public static final OptionArgument<Integer> WORLD_QUEUE_PRIORITY_RACE = option("world_queue_priority_race", 3, Integer::parseInt);

    // Replay
    public static final OptionArgument<Float> GHOST_OPACITY = option("ghost_opacity", 0.5f, Float::parseFloat);
    public static final OptionArgument<Integer> GHOST_INVISIBLE_DISTANCE = option("ghost_invisible_distance", 3, Integer::parseInt);
    /**
     * Distance in blocks from which replay players glow; 0 is off.
     */
    public static final OptionArgument<Integer> REPLAY_GLOW_DISTANCE = option("replay_glow_distance", 16, Integer::parseInt);

    // Stored state, not shown on any settings screen. An empty string means "not yet".
    public static final OptionArgument<String> PRODUCT_AGREEMENT = option("product_agreement", "", Function.identity());
    public static final OptionArgument<String> STANDARD_SETTINGS_CHECKED = option("standard_settings_checked", "", Function.identity());
    public static final OptionArgument<String> LAST_CRASH_REPORT = option("last_crash_report", "", Function.identity());
    /**
     * Weekly race id and the UUID of the ghost last picked for it, stored as "id:uuid"; null when
     * none is picked.
     */
    public static final OptionArgument<class_3545<Integer, UUID>> LAST_SELECT_RACE_GHOST = option("last_select_race_ghost", null,
            string -> string.isEmpty() ? null : new class_3545<>(Integer.parseInt(string.substring(0, string.indexOf(':'))), UUIDUtils.fromString(string.substring(string.indexOf(':') + 1))),
            pair -> pair == null ? "" : pair.method_15442() + ":" + UUIDUtils.toString(pair.method_15441()));

    /**
     * The queue preferences sent with a queue request: bit 0 hides the player's own profile, bit 1
     * allows unlimited casual queueing, bit 2 plus the QueueType ordinal marks the matchmaking
     * queue type, and bit 5 marks a public Twitch stream.
     */
    public static EasyBitFlag getQueueFlag() {
        // Starts at 0, so every bit not set below is clear.
        EasyBitFlag flag = new EasyBitFlag(0);
        flag.updateValue(0, SpeedRunOption.getOption(HIDE_MY_PROFILE));
        flag.updateValue(1, SpeedRunOption.getOption(UNLIMITED_CASUAL_QUEUE));
        // Exactly one bit from 2 up is set for the queue type: ordinal 0 sets bit 2 and ordinal 1
        // sets bit 3.
        flag.updateValue(2 + SpeedRunOption.getOption(MATCH_QUEUE_TYPE).ordinal(), true);
        // The stream platform sets its own bit on the same flag.
        SpeedRunOption.getOption(PUBLIC_STREAM_PLATFORM).updateFlag(flag);
        return flag;
    }

    private static <T> OptionArgument<T> option(String name, T defaultValue, Function<String, T> fromString) {
        // Values are written with String.valueOf and read with the given parser. For example,
        // 0.98f is stored as "0.98" and parsed back with Float.parseFloat.
        return option(name, defaultValue, fromString, String::valueOf);
    }

    private static <T> OptionArgument<T> option(String name, T defaultValue, Function<String, T> fromString, Function<T, String> toString) {
        // The key is MOD_ID:name, and both conversions are handed to the given functions.
        return new OptionArgument<T>(new class_2960(PelbeBexClient.MOD_ID, name), defaultValue) {
            @Override
            public T valueFromString(String string) {
                return fromString.apply(string);
            }

            @Override
            public String valueToString(T value) {
                return toString.apply(value);
            }
        };
    }
}
