package com.pelbebex.client.config.keybinding;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * A key binding of one or more keys. onPress runs when a key press completes the combination,
 * that is when every bound key is down. The keys are stored in SpeedRunIGT's option file as
 * "pelbebex:key_<id>" (GLFW key codes, comma separated), so a changed binding survives a restart.
 */
public abstract class MultiKeyBinding {
    /**
     * Keys currently held, as seen through onKey.
     */
    private static final Set<Integer> PRESSED_KEYS = Sets.newHashSet();

    private final String id;
    private final String translationKey;
    private final String category;
    private final int[] defaultKeys;
    private final OptionArgument<int[]> keysOption;

    public MultiKeyBinding(String id, String translationKey, String category, int... keys) {
        this.id = id;
        this.translationKey = translationKey;
        this.category = category;
        this.defaultKeys = keys;
        // The option key is "key_" plus the id under the mod id, so two bindings with the same id
        // read and write one stored value; keys is the value used when none is stored.
        this.keysOption = new OptionArgument<int[]>(new class_2960(PelbeBexClient.MOD_ID, "key_" + id), keys) {
            @Override
            public int[] valueFromString(String string) {
                // An empty string reads back as no keys, because "".split(",") yields one empty
                // piece that parseInt would reject. Any other piece that is not an integer makes
                // parseInt throw.
                return string.isEmpty() ? new int[0] : Arrays.stream(string.split(",")).mapToInt(Integer::parseInt).toArray();
            }

            @Override
            public String valueToString(int[] value) {
                // For example {65, 66} is written as "65,66", and an empty array as "", which
                // valueFromString turns back into an empty array.
                return Arrays.stream(value).mapToObj(String::valueOf).collect(Collectors.joining(","));
            }
        };
    }

    public abstract void onPress();

    public String getId() {
        return id;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The bound keys in order; an unbound slot (GLFW key -1) is class_3675.field_16237.
     */
    public List<class_3675.class_306> getKeys() {
        return Arrays.stream(SpeedRunOption.getOption(keysOption))
                .mapToObj(code -> code == GLFW.GLFW_KEY_UNKNOWN ? class_3675.field_16237 : class_3675.method_15985(code, -1))
                .collect(Collectors.toList());
    }

    /**
     * Stores new keys as GLFW key codes; -1 leaves a slot unbound.
     */
    public void setKeys(int... keys) {
        // A copy is stored, so the option never holds the caller's array. This includes
        // defaultKeys when resetKeys passes it.
        SpeedRunOption.setOption(keysOption, keys.clone());
    }

    public void resetKeys() {
        setKeys(defaultKeys);
    }

    /**
     * True when the given key is bound here and every bound key is held. A binding with no bound
     * key never completes.
     */
    private boolean isCompletedBy(int key) {
        boolean bound = false;
        for (int code : SpeedRunOption.getOption(keysOption)) {
            // An unbound slot neither blocks nor completes the combination.
            if (code == GLFW.GLFW_KEY_UNKNOWN) continue;
            if (!PRESSED_KEYS.contains(code)) return false;
            // The pressed key must be one of the bound keys. Pressing an unrelated key while the
            // whole combination is held does not fire the binding again.
            bound |= code == key;
        }
        return bound;
    }

    /**
     * Takes one keyboard event from the game (GLFW key, action and modifier bits) and runs every
     * registered binding that this press completes. Held keys are tracked from press and release
     * events; key repeats are ignored.
     */
    public static void onKey(int key, int action, int modifiers) {
        // A modifier released while the window had no focus never sends its release, so each event
        // drops held modifier keys that its modifier bits no longer report.
        PRESSED_KEYS.removeIf(code -> code != key && getModifierBit(code) != 0 && (modifiers & getModifierBit(code)) == 0);
        // A release only updates the held set and never fires a binding.
        if (action == GLFW.GLFW_RELEASE) {
            PRESSED_KEYS.remove(key);
            return;
        }
        // Anything that is neither press nor release, such as GLFW_REPEAT, stops here, so holding
        // a combination fires it once.
        if (action != GLFW.GLFW_PRESS) return;
        // The key is added before the check, because isCompletedBy looks it up in PRESSED_KEYS.
        PRESSED_KEYS.add(key);
        // Every completed binding runs, so two bindings on the same keys both fire on one press.
        for (MultiKeyBinding binding : RankedKeyBindings.REGISTERED) {
            if (binding.isCompletedBy(key)) binding.onPress();
        }
    }

    /**
     * Left and right keys share one bit, so both sides are dropped once the bit clears.
     * Non-modifier keys give 0, and the removeIf in onKey never drops them.
     */
    private static int getModifierBit(int key) {
        switch (key) {
            case GLFW.GLFW_KEY_LEFT_SHIFT: case GLFW.GLFW_KEY_RIGHT_SHIFT: return GLFW.GLFW_MOD_SHIFT;
            case GLFW.GLFW_KEY_LEFT_CONTROL: case GLFW.GLFW_KEY_RIGHT_CONTROL: return GLFW.GLFW_MOD_CONTROL;
            case GLFW.GLFW_KEY_LEFT_ALT: case GLFW.GLFW_KEY_RIGHT_ALT: return GLFW.GLFW_MOD_ALT;
            case GLFW.GLFW_KEY_LEFT_SUPER: case GLFW.GLFW_KEY_RIGHT_SUPER: return GLFW.GLFW_MOD_SUPER;
            default: return 0;
        }
    }
}
