// Stand-in for Minecraft 1.16.1's EntityType (class_1299), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.BiFunction;

/**
 * An entity type: how to create one, whether commands may summon it, and its size. The types are
 * registered under their ids in the entity type registry.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1545> field_6099 = register("blaze", new class_1299<>(class_1545::new, true, 0.6F, 1.8F));
    public static final class_1299<class_1428> field_6132 = register("chicken", new class_1299<>(class_1428::new, true, 0.4F, 0.7F));
    public static final class_1299<class_1430> field_6085 = register("cow", new class_1299<>(class_1430::new, true, 0.9F, 1.4F));
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", new class_1299<>(class_1510::new, true, 16.0F, 8.0F));
    public static final class_1299<class_1542> field_6052 = register("item", new class_1299<>(class_1542::new, true, 0.25F, 0.25F));
    public static final class_1299<class_1452> field_6093 = register("pig", new class_1299<>(class_1452::new, true, 0.9F, 0.9F));
    public static final class_1299<class_1472> field_6115 = register("sheep", new class_1299<>(class_1472::new, true, 0.9F, 1.3F));
    /** Players are made by the server from a profile, never by their type. */
    public static final class_1299<class_1657> field_6097 = register("player", new class_1299<>((type, world) -> null, false, 0.6F, 1.8F));

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final boolean summonable;
    private final float width;
    private final float height;

    private class_1299(BiFunction<class_1299<T>, class_1937, T> factory, boolean summonable, float width, float height) {
        this.factory = factory;
        this.summonable = summonable;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1299<T> type) {
        return class_2378.method_10230(class_2378.field_11145, new class_2960(id), type);
    }

    public T method_5883(class_1937 world) {
        return this.factory.apply(this, world);
    }

    public boolean method_5896() {
        return this.summonable;
    }

    public float method_17685() {
        return this.width;
    }

    /** The box this type takes up standing with its feet at the given point. */
    public class_238 method_17683(double feetX, double feetY, double feetZ) {
        float halfWidth = this.width / 2.0F;
        return new class_238(feetX - halfWidth, feetY, feetZ - halfWidth, feetX + halfWidth, feetY + this.height, feetZ + halfWidth);
    }
}
