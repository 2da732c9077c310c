// Stand-in for Minecraft 1.16.1's PathNodeType (class_7), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * Path node types with their default pathfinding penalty (negative: not walkable). Constants in
 * 1.16.1's order: BLOCKED, OPEN, WALKABLE, WALKABLE_DOOR, TRAPDOOR, FENCE, LAVA, WATER,
 * WATER_BORDER, RAIL, UNPASSABLE_RAIL, DANGER_FIRE, DAMAGE_FIRE, DANGER_CACTUS, DAMAGE_CACTUS,
 * DANGER_OTHER, DAMAGE_OTHER, DOOR_OPEN, DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED, BREACH, LEAVES,
 * STICKY_HONEY, COCOA. Constants are appended at runtime through the {@code (float)} constructor.
 */
public enum class_7 {
    field_22(-1.0F),
    field_7(0.0F),
    field_12(0.0F),
    field_23(0.0F),
    field_19(0.0F),
    field_10(-1.0F),
    field_14(-1.0F),
    field_18(8.0F),
    field_4(8.0F),
    field_21(0.0F),
    field_23401(-1.0F),
    field_9(8.0F),
    field_3(16.0F),
    field_5(8.0F),
    field_11(-1.0F),
    field_6(8.0F),
    field_17(-1.0F),
    field_15(0.0F),
    field_8(-1.0F),
    field_16(-1.0F),
    field_13(4.0F),
    field_20(-1.0F),
    field_21326(8.0F),
    field_21516(0.0F);

    /** Read by {@link class_1308#method_5944} for mobs with no penalty of their own. */
    final float defaultPenalty;

    class_7(float defaultPenalty) {
        this.defaultPenalty = defaultPenalty;
    }
}
