// Stand-in for Minecraft 1.16.1's SpawnReason (class_3730), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * Natural, chunk generation, spawner, structure, breeding, mob summoned, jockey, event,
 * conversion, reinforcement, triggered, bucket, spawn egg, command, dispenser, patrol.
 */
public enum class_3730 {
    field_16459,
    field_16472,
    field_16469,
    field_16474,
    field_16466,
    field_16471,
    field_16460,
    field_16467,
    field_16468,
    field_16463,
    field_16461,
    field_16470,
    field_16465,
    field_16462,
    field_16464,
    field_16527
}
