// Stand-in for Minecraft 1.16.1's ReloadableResourceManager (class_3296), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A resource manager that loads its resources again from the packs it is given. */
public interface class_3296 extends class_3300 {
    /** Loads the packs once the initial stage completes, preparing on one executor and applying on the other. */
    CompletableFuture<class_3902> method_14478(Executor prepareExecutor, Executor applyExecutor, List<class_3262> packs, CompletableFuture<class_3902> initialStage);
}
