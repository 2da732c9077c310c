// Stand-in for Minecraft 1.16.1's ThreadedAnvilChunkStorage (class_3898), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.datafixers.util.Either;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Loads a server world's chunks; with no terrain to generate, each comes back at once, empty. */
public class class_3898 {
    private final class_3218 field_17214;

    public class_3898(class_3218 world) {
        this.field_17214 = world;
    }

    class_2818 loadChunk(class_1923 pos) {
        return (class_2818) this.method_17225(pos, new class_3193(pos), class_2806.field_16423, Collections.emptyList()).join().left().get();
    }

    private CompletableFuture<Either<class_2791, class_3193.class_3724>> method_17225(class_1923 pos, class_3193 holder, class_2806 status, List<Either<class_2791, class_3193.class_3724>> neighbours) {
        return CompletableFuture.completedFuture(Either.left(new class_2818(this.field_17214, pos)));
    }
}
