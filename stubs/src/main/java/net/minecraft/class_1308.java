// Stand-in for Minecraft 1.16.1's MobEntity (class_1308), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Adds navigation and pathfinding penalties; AI goals and spawning rules are not simulated. */
public abstract class class_1308 extends class_1309 {
    // Not an EnumMap: path node types can gain constants after the enum is first used.
    private final Map<class_7, Float> pathfindingPenalties = new HashMap<>();
    private final class_1408 navigation;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = this.method_5965(world);
    }

    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    public float method_5944(class_7 nodeType) {
        Float penalty = this.pathfindingPenalties.get(nodeType);
        return penalty == null ? nodeType.defaultPenalty : penalty;
    }

    public void method_5941(class_7 nodeType, float penalty) {
        this.pathfindingPenalties.put(nodeType, penalty);
    }

    public boolean method_5979(class_1936 world, class_3730 spawnReason) {
        return true;
    }

    public boolean method_5957(class_4538 world) {
        // Always true, unlike the game, which rejects fluids or overlapping entities.
        return true;
    }

    public class_1315 method_5943(class_1936 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData, class_2487 entityTag) {
        return entityData;
    }
}
