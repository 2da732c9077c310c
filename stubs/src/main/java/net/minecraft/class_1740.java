// Stand-in for Minecraft 1.16.1's ArmorMaterials (class_1740), so the mod compiles and runs outside the game.
package net.minecraft;

/** Leather, chain, iron, gold, diamond, turtle, netherite. */
public enum class_1740 implements class_1741 {
    field_7897,
    field_7887,
    field_7892,
    field_7895,
    field_7889,
    field_7890,
    field_21977
}
