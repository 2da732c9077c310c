/*
 * Builds the options screen for one RankedOptionCategory, filling a scrollable list with toggle
 * buttons, cycling buttons, sliders and buttons that open sub-screens. Each entry's label is a
 * supplier that reads the current value through SpeedRunOption.getOption, and its action writes
 * the new value back with setOption, so the label shows the stored value again after every click.
 * method_25426 picks the entries with one branch per category and then adds a close button.
 * method_25394 draws the background, the list, the title and the widgets, and finally the tooltip
 * of any hovered entry. getOffValueString turns a zero value into the field_24333 text for slider
 * labels.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptionCategory;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.keybinding.KeyBindingScreen;
import com.pelbebex.client.gui.widget.ButtonLikeListWidget;
import com.pelbebex.client.gui.widget.options.OptionButtonWidget;
import com.pelbebex.client.gui.widget.options.OptionSliderWidget;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class ModOptionScreen extends RankedScreen {
    /**
     * Chosen once in the constructor; method_25426 compares it with == to pick which group of
     * entries to add.
     */
    private final RankedOptionCategory category;
    /**
     * Set by method_25426 and read by method_25394, so the screen must be initialised before it is
     * drawn.
     */
    private ButtonLikeListWidget optionList;

    /**
     * The title key comes from the lower-cased enum name, so GENERIC gives
     * "projectelo.option_category.generic".
     */
    public ModOptionScreen(class_437 parent, RankedOptionCategory category) {
        super(parent, new class_2588("projectelo.option_category." + category.name().toLowerCase()));
        this.category = category;
    }

    @Override
    protected void method_25426() {
        // The list is registered with method_25429 so it gets input events. The 32 and height - 32
        // bounds leave room for the title drawn at y 16 and the close button placed at height -
        // 26.
        optionList = this.method_25429(new ButtonLikeListWidget(this.field_22787, this.field_22789, this.field_22790, 32, this.field_22790 - 32, 25, false));

        // Only the branch matching category adds entries. A category with no branch here leaves
        // the list empty, with only the close button below it.
        if (category == RankedOptionCategory.GENERIC) {
            // The button has zero width, so its size is presumably set by the list; the "..."
            // suffix marks it as opening another screen.
            optionList.addButtonEntry(new class_4185(0, 0, 0, 20, new class_2588("projectelo.button.ranked_controls").method_27693("..."), btn -> this.openScreen(new KeyBindingScreen(this))));

            // The button is kept in a local so that it can be disabled below when Discord is not
            // available.
            OptionButtonWidget enableRPCButton = optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.enable_discord_rpc").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> {
                        // The value is read again after the toggle, so rich presence is switched
                        // on or off to match what was just stored, not the old value.
                        SpeedRunOption.setOption(RankedOptions.ENABLE_DISCORD_RPC, !SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC));
                        if (SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC)) DiscordRPCUtils.enableRichPresence();
                        else DiscordRPCUtils.disableRichPresence();
                    },
                    new class_2588("projectelo.option.enable_discord_rpc.description").method_10852(
                            DiscordRPCUtils.hasDiscordError() ? new class_2585("\n\n" + class_1074.method_4662("projectelo.warning.not_available_device", new Object[0])).method_27692(class_124.field_1061) : class_2585.field_24366
                    )
            ));
            // Disables the toggle while Discord reports an error, so the user can read the warning
            // but not change the option.
            enableRPCButton.field_22763 = !DiscordRPCUtils.hasDiscordError();

            // A cycling button: each click stores getOption(...).next(), and the label shows the
            // current value's getText.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.public_stream_platform").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.PUBLIC_STREAM_PLATFORM).getText()),
                    btn -> SpeedRunOption.setOption(RankedOptions.PUBLIC_STREAM_PLATFORM, SpeedRunOption.getOption(RankedOptions.PUBLIC_STREAM_PLATFORM).next()),
                    new class_2588("projectelo.option.public_stream_platform.description")
            ));

            // The slider runs from 5 to 50 and the double is rounded before being stored, so 12.6
            // becomes 13. The label prints the stored int.
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.max_world_save").method_27693(": ").method_27693(String.valueOf(SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE))),
                    slider -> SpeedRunOption.setOption(RankedOptions.WORLD_MAX_SAVE, (int) Math.round(slider.doubleValue())),
                    SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE), 5, 50,
                    new class_2588("projectelo.option.max_world_save.description")
            ));

            // This toggle is offered only when the "standardsettings" mod is loaded; otherwise the
            // option is neither shown nor changed here.
            if (FabricLoader.getInstance().isModLoaded("standardsettings")) {
                optionList.addButtonEntry(new OptionButtonWidget(
                        () -> new class_2588("projectelo.option.enable_standard_settings").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.ENABLE_STANDARD_SETTINGS_RESET) ? class_5244.field_24332 : class_5244.field_24333),
                        btn -> SpeedRunOption.setOption(RankedOptions.ENABLE_STANDARD_SETTINGS_RESET, !SpeedRunOption.getOption(RankedOptions.ENABLE_STANDARD_SETTINGS_RESET)),
                        new class_2588("projectelo.option.enable_standard_settings.description")
                ));
            }

            // The display is inverted: DISABLE_ONESHOT_FIX true shows field_24333 and false shows
            // field_24332, so the label reports whether the fix is active, not the raw flag.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.oneshot_lag_fix").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.DISABLE_ONESHOT_FIX) ? class_5244.field_24333 : class_5244.field_24332),
                    btn -> SpeedRunOption.setOption(RankedOptions.DISABLE_ONESHOT_FIX, !SpeedRunOption.getOption(RankedOptions.DISABLE_ONESHOT_FIX)),
                    new class_2588("projectelo.option.oneshot_lag_fix.description")
            ));
        }

        // The first entry opens LiveMatchGuiEditScreen with this screen as its parent; the rest
        // are toggles.
        if (category == RankedOptionCategory.GUI) {
            optionList.addButtonEntry(new class_4185(0, 0, 0, 20, new class_2588("projectelo.option.edit_match_live_hud"), btn -> this.openScreen(new LiveMatchGuiEditScreen(this))));
            // Uses the screen's TEXT_SHOW/TEXT_HIDE texts instead of the generic on/off ones.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.show_my_progress").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.SHOW_MY_PROGRESS) ? TEXT_SHOW : TEXT_HIDE),
                    btn -> SpeedRunOption.setOption(RankedOptions.SHOW_MY_PROGRESS, !SpeedRunOption.getOption(RankedOptions.SHOW_MY_PROGRESS)),
                    new class_2588("projectelo.option.show_my_progress.description")
            ));
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.english_text_only").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.ENGLISH_TEXT_ONLY) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> {
                        // The flag is stored before the reload starts, so the reload reads the new
                        // value.
                        SpeedRunOption.setOption(RankedOptions.ENGLISH_TEXT_ONLY, !SpeedRunOption.getOption(RankedOptions.ENGLISH_TEXT_ONLY));
                        // Starts a client resource reload so the text change takes effect right
                        // away instead of at the next reload.
                        class_310.method_1551().method_1521();
                    },
                    new class_2588("projectelo.option.english_text_only.description")
            ));
            // Inverted like the one-shot option: the label shows field_24332 when
            // DISABLE_FORFEIT_BUTTON is false.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.avoid_copium").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON) ? class_5244.field_24333 : class_5244.field_24332),
                    btn -> SpeedRunOption.setOption(RankedOptions.DISABLE_FORFEIT_BUTTON, !SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON)),
                    new class_2588("projectelo.option.avoid_copium.description")
            ));
        }

        if (category == RankedOptionCategory.LIVE) {
            // This is the only entry built without a description argument, so it uses the
            // two-argument OptionButtonWidget constructor.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.chat_available").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> SpeedRunOption.setOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE, !SpeedRunOption.getOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE))
            ));
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.chat_filter").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.FILTER_CHAT) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> SpeedRunOption.setOption(RankedOptions.FILTER_CHAT, !SpeedRunOption.getOption(RankedOptions.FILTER_CHAT)),
                    new class_2588("projectelo.option.chat_filter.description")
            ));

            // Hide states are shown as TEXT_HIDE when true. The tooltip is given as a supplier of
            // lines: a red tier notice, an empty line, then the description.
            class_4185 hideProfileOption = optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.hide_profile").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.HIDE_MY_PROFILE) ? TEXT_HIDE : TEXT_SHOW),
                    btn -> SpeedRunOption.setOption(RankedOptions.HIDE_MY_PROFILE, !SpeedRunOption.getOption(RankedOptions.HIDE_MY_PROFILE)),
                    (Supplier<List<? extends class_5348>>) () ->
                            Lists.newArrayList(new class_2561[]{
                                    new class_2588("projectelo.text.available_tier", "Stone Pickaxe").method_27692(class_124.field_1061),
                                    class_2585.field_24366,
                                    new class_2588("projectelo.option.hide_profile.description")
                            })
            ));
            // The toggle can only be used when the player's permission reports an anonymous
            // profile; otherwise it stays visible but disabled.
            hideProfileOption.field_22763 = PelbeBexClient.PLAYER_PERMISSION.isAnonymousProfile();

            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.hide_opponent_profile").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE) ? TEXT_HIDE : TEXT_SHOW),
                    btn -> SpeedRunOption.setOption(RankedOptions.HIDE_OPPONENT_PROFILE, !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE)),
                    new class_2588("projectelo.option.hide_opponent_profile.description")
            ));
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.hide_elo_score").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE) ? TEXT_HIDE : TEXT_SHOW),
                    btn -> SpeedRunOption.setOption(RankedOptions.HIDE_ELO_SCORE, !SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE)),
                    new class_2588("projectelo.option.hide_elo_score.description")
            ));
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.hide_opponent_advancement").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT) ? TEXT_HIDE : TEXT_SHOW),
                    btn -> SpeedRunOption.setOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT, !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT)),
                    new class_2588("projectelo.option.hide_opponent_advancement.description")
            ));
            // Plain on/off toggle like the other boolean entries: it flips the stored flag and the
            // label reads it again.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.pre_generate_all_dimensions").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.PRE_GENERATE_ALL_DIM) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> SpeedRunOption.setOption(RankedOptions.PRE_GENERATE_ALL_DIM, !SpeedRunOption.getOption(RankedOptions.PRE_GENERATE_ALL_DIM)),
                    new class_2588("projectelo.option.pre_generate_all_dimensions.description")
            ));
        }

        // Each volume slider runs from 0 to 2. Its label shows (int)(value * 100) with a percent
        // sign, so 0.755 shows "75%", 1.5 shows "150%", and 0 shows the field_24333 text from
        // getOffValueString.
        if (category == RankedOptionCategory.SOUND) {
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.start_sound_volume").method_27693(": ").method_27693(getOffValueString((int)(SpeedRunOption.getOption(RankedOptions.START_SOUND_VOLUME) * 100), "%")),
                    slider -> SpeedRunOption.setOption(RankedOptions.START_SOUND_VOLUME, slider.floatValue()),
                    SpeedRunOption.getOption(RankedOptions.START_SOUND_VOLUME), 0, 2
            ){
                // Releasing the mouse on the slider previews the start sound at the volume just
                // chosen.
                @Override
                public void method_25357(double mouseX, double mouseY) {
                    // super runs first so the slider has already stored the new volume before
                    // getOption reads it.
                    super.method_25357(mouseX, mouseY);
                    // Stops the sound already playing before the preview, so repeated adjustments
                    // do not stack copies of it.
                    ClientUtils.stopSound();
                    ClientUtils.playSound(class_3417.field_14981, 1.5f, SpeedRunOption.getOption(RankedOptions.START_SOUND_VOLUME));
                }

                // Previews only when the superclass handled the key, so keys the slider ignores
                // stay silent and return false to other handlers.
                @Override
                public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                    if (super.method_16803(keyCode, scanCode, modifiers)) {
                        ClientUtils.stopSound();
                        ClientUtils.playSound(class_3417.field_14981, 1.5f, SpeedRunOption.getOption(RankedOptions.START_SOUND_VOLUME));
                        return true;
                    }
                    return false;
                }
            });
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.end_sound_volume").method_27693(": ").method_27693(getOffValueString((int)(SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME) * 100), "%")),
                    slider -> SpeedRunOption.setOption(RankedOptions.END_SOUND_VOLUME, slider.floatValue()),
                    SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME), 0, 2
            ){
                // Same preview pattern as the start slider, with a different sound event and
                // second argument, read from END_SOUND_VOLUME.
                @Override
                public void method_25357(double mouseX, double mouseY) {
                    super.method_25357(mouseX, mouseY);
                    ClientUtils.stopSound();
                    ClientUtils.playSound(class_3417.field_15195, 1.0f, SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME));
                }

                // Keyboard changes preview too, and only when the superclass consumed the key.
                @Override
                public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                    if (super.method_16803(keyCode, scanCode, modifiers)) {
                        ClientUtils.stopSound();
                        ClientUtils.playSound(class_3417.field_15195, 1.0f, SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME));
                        return true;
                    }
                    return false;
                }
            });
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.disconnect_sound_volume").method_27693(": ").method_27693(getOffValueString((int)(SpeedRunOption.getOption(RankedOptions.DISCONNECT_SOUND_VOLUME) * 100), "%")),
                    slider -> SpeedRunOption.setOption(RankedOptions.DISCONNECT_SOUND_VOLUME, slider.floatValue()),
                    SpeedRunOption.getOption(RankedOptions.DISCONNECT_SOUND_VOLUME), 0, 2
            ){
                // Same preview pattern again, for DISCONNECT_SOUND_VOLUME, with 0.0f as the second
                // argument.
                @Override
                public void method_25357(double mouseX, double mouseY) {
                    super.method_25357(mouseX, mouseY);
                    ClientUtils.stopSound();
                    ClientUtils.playSound(class_3417.field_14879, 0.0f, SpeedRunOption.getOption(RankedOptions.DISCONNECT_SOUND_VOLUME));
                }

                // Stop, then play, only after a handled key, so the preview matches the value just
                // stored.
                @Override
                public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                    if (super.method_16803(keyCode, scanCode, modifiers)) {
                        ClientUtils.stopSound();
                        ClientUtils.playSound(class_3417.field_14879, 0.0f, SpeedRunOption.getOption(RankedOptions.DISCONNECT_SOUND_VOLUME));
                        return true;
                    }
                    return false;
                }
            });
            // A plain toggle placed after the three sliders in the same category.
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.notify_background_chat").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> SpeedRunOption.setOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT, !SpeedRunOption.getOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT)),
                    new class_2588("projectelo.option.notify_background_chat.description")
            ));
        }

        // Queue type cycles through values with next(), like the stream platform button.
        if (category == RankedOptionCategory.MATCHMAKING) {
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.queue_type.matchmaking").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.MATCH_QUEUE_TYPE).getText()),
                    btn -> SpeedRunOption.setOption(RankedOptions.MATCH_QUEUE_TYPE, SpeedRunOption.getOption(RankedOptions.MATCH_QUEUE_TYPE).next()),
                    new class_2588("projectelo.queue_type.matchmaking.description")
            ));
            optionList.addButtonEntry(new OptionButtonWidget(
                    () -> new class_2588("projectelo.option.unlimited_casual_queue").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.UNLIMITED_CASUAL_QUEUE) ? class_5244.field_24332 : class_5244.field_24333),
                    btn -> SpeedRunOption.setOption(RankedOptions.UNLIMITED_CASUAL_QUEUE, !SpeedRunOption.getOption(RankedOptions.UNLIMITED_CASUAL_QUEUE)),
                    new class_2588("projectelo.option.unlimited_casual_queue.description")
            ));
        }

        // Queue size sliders show the field_24333 text at 0 and the number otherwise, while
        // priority sliders run from 1 to 5 and always show the number.
        if (category == RankedOptionCategory.QUEUE) {
            // The range is 0 to 3. The slider's intValue is stored directly and the label re-reads
            // the stored option.
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.match_worlds_queue").method_27693(": " + getOffValueString(SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH))),
                    slider -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH, slider.intValue()),
                    SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH), 0, 3,
                    new class_2588("projectelo.option.match_worlds_queue.description")
            ));
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.match_worlds_priority").method_27693(": " + SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH)),
                    slider -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH, slider.intValue()),
                    SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH), 1, 5,
                    new class_2588("projectelo.option.match_worlds_priority.description")
            ));
            // Race queue size allows up to 5, unlike the match queue's 3; 0 is shown as the
            // field_24333 text.
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.race_worlds_queue").method_27693(": " + getOffValueString(SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_RACE))),
                    slider -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_SIZE_RACE, slider.intValue()),
                    SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_RACE), 0, 5,
                    new class_2588("projectelo.option.race_worlds_queue.description")
            ));
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.option.race_worlds_priority").method_27693(": " + SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE)),
                    slider -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE, slider.intValue()),
                    SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE), 1, 5,
                    new class_2588("projectelo.option.race_worlds_priority.description")
            ));
        }

        if (category == RankedOptionCategory.REPLAY) {
            // Opacity runs from 0 to 1 and is shown as a floored percentage, so 0.456 shows "45%".
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.text.ghost_opacity").method_27693(": ").method_27693(String.format("%s%%", class_3532.method_15375(SpeedRunOption.getOption(RankedOptions.GHOST_OPACITY) * 100f))),
                    slider -> SpeedRunOption.setOption(RankedOptions.GHOST_OPACITY, slider.floatValue()),
                    SpeedRunOption.getOption(RankedOptions.GHOST_OPACITY), 0, 1
            ));
            // The label appends " Blocks" to the stored int, from 0 to 16; there is no special
            // text for 0.
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.text.ghost_invisible_distance").method_27693(": ").method_27693(String.format("%s Blocks", SpeedRunOption.getOption(RankedOptions.GHOST_INVISIBLE_DISTANCE))),
                    slider -> SpeedRunOption.setOption(RankedOptions.GHOST_INVISIBLE_DISTANCE, slider.intValue()),
                    SpeedRunOption.getOption(RankedOptions.GHOST_INVISIBLE_DISTANCE), 0, 16,
                    new class_2588("projectelo.text.ghost_invisible_distance.description")
            ));
            // Zero shows the field_24333 text; any other value gets "+ Blocks", so 32 shows "32+
            // Blocks". The range is 0 to 64.
            optionList.addButtonEntry(new OptionSliderWidget(
                    () -> new class_2588("projectelo.text.replay_glow_distance").method_27693(": ").method_27693(getOffValueString(SpeedRunOption.getOption(RankedOptions.REPLAY_GLOW_DISTANCE), "+ Blocks")),
                    slider -> SpeedRunOption.setOption(RankedOptions.REPLAY_GLOW_DISTANCE, slider.intValue()),
                    SpeedRunOption.getOption(RankedOptions.REPLAY_GLOW_DISTANCE), 0, 64
            ));
        }

        // A 200-wide button centred near the bottom edge that calls method_25419 to leave the
        // screen. It is added after the list, whatever the category.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 26, 200, 20, class_5244.field_24335, btn -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Draw order sets layering: background first, then the list, then the title.
        this.method_25420(matrices);
        optionList.method_25394(matrices, mouseX, mouseY, delta);
        // The title is centred horizontally at y 16 in white, inside the strip above the list's
        // top bound of 32.
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFF);
        // super draws the widgets added with method_25411, such as the close button, on top of the
        // list.
        super.method_25394(matrices, mouseX, mouseY, delta);

        // The tooltip is drawn last so it overlaps everything else; nothing is drawn when no
        // button is under the mouse.
        optionList.getHoveredButton(mouseX, mouseY).ifPresent(buttonWidget -> buttonWidget.method_25352(matrices, mouseX, mouseY));
    }

    /**
     * Same as the two-argument form with nothing appended, so 3 gives "3" and 0 gives the
     * field_24333 text.
     */
    public static String getOffValueString(Number number) {
        return getOffValueString(number, "");
    }

    /**
     * Only a boxed Integer zero matches, because equals against the int 0 is false for Long 0 or
     * Double 0.0; callers pass int values. A non-zero number is printed with append joined on
     * directly, so (75, "%") gives "75%".
     */
    public static String getOffValueString(Number number, String append) {
        if (number.equals(0)) return class_5244.field_24333.getString();
        return number + append;
    }
}
