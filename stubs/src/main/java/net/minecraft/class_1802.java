// Stand-in for Minecraft 1.16.1's Items (class_1802), so the mod compiles and runs outside the game.
package net.minecraft;

/** The items the mod names, each registered under its id in the item registry. */
public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8143 = register("item_frame");
    public static final class_1792 field_8183 = register("blaze_rod");
    public static final class_1792 field_8204 = register("filled_map");
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_8377 = register("diamond_pickaxe");
    public static final class_1792 field_8387 = register("stone_pickaxe");
    public static final class_1792 field_8403 = register("iron_pickaxe");
    public static final class_1792 field_8449 = register("ender_eye");
    public static final class_1792 field_8465 = register("crafting_table");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8557 = register("clock");
    public static final class_1792 field_8575 = register("player_head");
    public static final class_1792 field_8609 = register("iron_hoe");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8634 = register("ender_pearl");
    public static final class_1792 field_8639 = register("firework_rocket");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8833 = register("elytra");
    public static final class_1792 field_8894 = register("blaze_powder");
    public static final class_1792 field_22020 = register("netherite_ingot");

    private static class_1792 register(String id) {
        // Every item here is a plain item with no settings, unlike the game, where crafting_table
        // and player_head are block items and items carry settings such as stack size.
        return class_2378.method_10230(class_2378.field_11142, new class_2960(id), new class_1792());
    }
}
