// Stand-in for Minecraft 1.16.1's RegistryOps (class_5382), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.MapCodec;

/** A serialized format that can also load registry entries from data packs. */
public class class_5382<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final class_3300 resourceManager;
    private final class_5318 registryTracker;

    private class_5382(DynamicOps<T> delegate, class_3300 resourceManager, class_5318 registryTracker) {
        this.delegate = delegate;
        this.resourceManager = resourceManager;
        this.registryTracker = registryTracker;
    }

    public static <T> class_5382<T> method_29753(DynamicOps<T> delegate, class_3300 resourceManager, class_5318 registryTracker) {
        return new class_5382<>(delegate, resourceManager, registryTracker);
    }

    @Override
    public T empty() {
        return this.delegate.empty();
    }

    /** Adds the packs' entries for the registry; the stand-in's packs define none, so it comes back as it was. */
    public <E> DataResult<class_2370<E>> method_29755(class_2370<E> registry, class_5321<? extends class_2378<E>> registryKey, MapCodec<E> codec) {
        return DataResult.success(registry, Lifecycle.stable());
    }
}
