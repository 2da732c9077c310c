// Stand-in for Minecraft 1.16.1's World (class_1937), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;

/**
 * A world: its key, dimension, properties (rules, difficulty, weather), entities and blocks. No
 * terrain is generated: every block is air until something sets it.
 */
public abstract class class_1937 implements class_1936 {
    private static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSION, new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSION, new class_2960("the_end"));

    public final boolean field_9236;
    private final class_5217 properties;
    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    private final Random random = new Random();
    final List<class_1297> entities = new CopyOnWriteArrayList<>();
    /** The blocks that are not air, by packed position. */
    private final Map<Long, class_2680> blocks = new ConcurrentHashMap<>();
    private final class_1959 biome = new class_1959(null);
    private final class_2802 chunkManager = new class_2802() {
    };
    private final class_3568 lightingProvider = new class_3568();

    protected class_1937(class_5217 properties, class_5321<class_1937> registryKey, class_2874 dimension, boolean isClient) {
        this.properties = properties;
        this.registryKey = registryKey;
        this.dimension = dimension;
        this.field_9236 = isClient;
    }

    /** The chunks of this world; a server world's are loaded on request. */
    class_2802 chunkManager() {
        return this.chunkManager;
    }

    public class_5321<class_1937> method_27983() {
        return this.registryKey;
    }

    public class_1928 method_8450() {
        return this.properties.method_146();
    }

    /** The server running this world; null for a client world. */
    public MinecraftServer method_8503() {
        return null;
    }

    /** Leaving the world; a client world's handler has more to do. */
    public void method_8525() {
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return this.chunkManager().getChunk(chunkX, chunkZ, true);
    }

    @Override
    public class_2791 method_22342(int chunkX, int chunkZ, class_2806 status) {
        return this.method_8497(chunkX, chunkZ);
    }

    @Override
    public boolean method_22340(class_2338 pos) {
        return this.chunkManager().method_12123(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public boolean method_22343(class_2338 min, class_2338 max) {
        if (max.method_10264() < 0 || min.method_10264() >= 256) {
            return false;
        }
        for (int x = min.method_10263() >> 4; x <= max.method_10263() >> 4; x++) {
            for (int z = min.method_10260() >> 4; z <= max.method_10260() >> 4; z++) {
                if (!this.chunkManager().method_12123(x, z)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = this.blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /** Sets the block; the flags (updates to send, neighbours to notify) have nothing to act on here. Whether it changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < 0 || pos.method_10264() >= 256) {
            return false;
        }
        class_2680 old = state.method_26215() ? this.blocks.remove(pos.method_10063()) : this.blocks.put(pos.method_10063(), state);
        return old == null ? !state.method_26215() : !old.equals(state);
    }

    /** Walks the blocks along the line and stops at the first that is not air. */
    @Override
    public class_3965 method_17742(class_3959 context) {
        // Every block that is not air counts as a full cube and the context's shape and fluid
        // choices are not read, unlike the game, which tests each block's shape.
        double dx = context.end.field_1352 - context.start.field_1352;
        double dy = context.end.field_1351 - context.start.field_1351;
        double dz = context.end.field_1350 - context.start.field_1350;
        int x = class_3532.method_15357(context.start.field_1352);
        int y = class_3532.method_15357(context.start.field_1351);
        int z = class_3532.method_15357(context.start.field_1350);
        int stepX = dx > 0 ? 1 : -1;
        int stepY = dy > 0 ? 1 : -1;
        int stepZ = dz > 0 ? 1 : -1;
        double deltaX = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double deltaY = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double deltaZ = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double nextX = dx == 0 ? Double.MAX_VALUE : deltaX * (dx > 0 ? x + 1 - context.start.field_1352 : context.start.field_1352 - x);
        double nextY = dy == 0 ? Double.MAX_VALUE : deltaY * (dy > 0 ? y + 1 - context.start.field_1351 : context.start.field_1351 - y);
        double nextZ = dz == 0 ? Double.MAX_VALUE : deltaZ * (dz > 0 ? z + 1 - context.start.field_1350 : context.start.field_1350 - z);
        class_2350 side = dx > 0 ? class_2350.field_11039 : class_2350.field_11034;
        double t = 0.0D;
        while (t <= 1.0D) {
            class_2338 pos = new class_2338(x, y, z);
            if (!this.method_8320(pos).method_26215()) {
                return new class_3965(context.start.method_1031(dx * t, dy * t, dz * t), side, pos, t == 0.0D);
            }
            if (nextX <= nextY && nextX <= nextZ) {
                t = nextX;
                nextX += deltaX;
                x += stepX;
                side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (nextY <= nextZ) {
                t = nextY;
                nextY += deltaY;
                y += stepY;
                side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = nextZ;
                nextZ += deltaZ;
                z += stepZ;
                side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return class_3965.method_17778(context.end, side, new class_2338(context.end.field_1352, context.end.field_1351, context.end.field_1350));
    }

    /** Whether no block that is not air overlaps the box. */
    @Override
    public boolean method_18026(class_238 box) {
        // Fluids and every other block that is not air block here as full cubes and entities are
        // not checked, unlike the game, where fluids have no collision.
        return this.blocks.keySet().stream().map(class_2338::method_10092).noneMatch(pos -> pos.method_10263() < box.field_1320 && pos.method_10263() + 1 > box.field_1323
                && pos.method_10264() < box.field_1325 && pos.method_10264() + 1 > box.field_1322
                && pos.method_10260() < box.field_1324 && pos.method_10260() + 1 > box.field_1321);
    }

    @Override
    public class_3568 method_22336() {
        return this.lightingProvider();
    }

    /** The world's light; a server world's is its own. */
    class_3568 lightingProvider() {
        return this.lightingProvider;
    }

    @Override
    public class_1959 method_23753(class_2338 pos) {
        // Every position gives this one biome, with a null category, unlike the game, where each
        // position has its own biome.
        return this.biome;
    }

    @Override
    public class_2874 method_8597() {
        return this.dimension;
    }

    @Override
    public boolean method_8608() {
        return this.field_9236;
    }

    /** One above the column's highest block, 0 for an empty column. */
    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // The heightmap kind is ignored, so every block that is not air counts, unlike the game,
        // where kinds such as motion-blocking skip blocks like flowers.
        return this.blocks.keySet().stream().map(class_2338::method_10092).filter(pos -> pos.method_10263() == x && pos.method_10260() == z)
                .mapToInt(pos -> pos.method_10264() + 1).max().orElse(0);
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        // The move flag is ignored and the block always becomes air, unlike the game, which leaves
        // the block's fluid in its place.
        return this.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Turns the block to air (nothing drops here); false if it was air already. */
    @Override
    public boolean method_22352(class_2338 pos, boolean drop) {
        return !this.method_8320(pos).method_26215() && this.method_8650(pos, false);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return this.entities.add(entity);
    }

    /** The entities whose position lies in the box. */
    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        // An entity counts when its position is inside the box, unlike the game, which tests its
        // bounding box against the box.
        return this.entities.stream()
                .filter(entity -> entity != except && box.method_1006(entity.method_19538()) && (predicate == null || predicate.test(entity)))
                .collect(Collectors.toList());
    }

    @Override
    public List<? extends class_1657> method_18456() {
        return this.entities.stream().filter(entity -> entity instanceof class_1657).map(entity -> (class_1657) entity).collect(Collectors.toList());
    }

    @Override
    public class_1937 method_8410() {
        return this;
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(this.properties.method_207());
    }

    @Override
    public Random method_8409() {
        return this.random;
    }

    /** Sounds are not played here. */
    @Override
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
