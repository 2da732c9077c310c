// Stand-in for Minecraft 1.16.1's Block (class_2248), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A block with its states. Each state gets a raw id in the order blocks are made (air first); ids
 * are not the game's own numbering.
 */
public class class_2248 extends class_4970 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private static final Map<class_2680, Integer> RAW_IDS = new IdentityHashMap<>();

    protected final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.stateManager = builder.build(class_2680::new);
        this.defaultState = this.stateManager.states.get(0);
        synchronized (STATE_IDS) {
            for (class_2680 state : this.stateManager.states) {
                RAW_IDS.put(state, STATE_IDS.size());
                STATE_IDS.add(state);
            }
        }
    }

    /** Unknown states get 0, air's id. */
    public static int method_9507(class_2680 state) {
        synchronized (STATE_IDS) {
            Integer id = RAW_IDS.get(state);
            return id == null ? 0 : id;
        }
    }

    /** Unknown ids give air. */
    public static class_2680 method_9531(int stateId) {
        class_2680 air = class_2246.field_10124.method_9564();
        synchronized (STATE_IDS) {
            return stateId >= 0 && stateId < STATE_IDS.size() ? STATE_IDS.get(stateId) : air;
        }
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() {
        return this.defaultState;
    }

    final void setDefaultState(class_2680 state) {
        this.defaultState = state;
    }
}
