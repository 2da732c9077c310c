// Stand-in for Minecraft 1.16.1's ServerResourceManager (class_5350), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** The data a server loads from its packs, and the command manager built for it. */
public class class_5350 implements AutoCloseable {
    private final class_2170 commandManager;
    private final class_3296 field_25335 = new class_3296() {
        private List<class_3262> packs = Collections.emptyList();

        /** Takes the packs on the prepare executor and makes them this manager's on the apply executor. */
        @Override
        public CompletableFuture<class_3902> method_14478(Executor prepareExecutor, Executor applyExecutor, List<class_3262> packs, CompletableFuture<class_3902> initialStage) {
            return initialStage.thenApplyAsync(unit -> packs, prepareExecutor).thenApplyAsync(loaded -> {
                this.packs = loaded;
                return class_3902.field_17274;
            }, applyExecutor);
        }
    };

    /**
     * Ignores the permission level, which the game passes on to its function loader.
     */
    public class_5350(class_2170.class_5364 registrationEnvironment, int functionPermissionLevel) {
        this.commandManager = new class_2170(registrationEnvironment);
    }

    public class_3300 method_29474() {
        return this.field_25335;
    }

    public class_2170 method_29471() {
        return this.commandManager;
    }

    /** Applies the loaded block, item, fluid and entity tags; the stand-in's packs hold none. */
    public void method_29475() {
    }

    /** Releases the loaded packs; the stand-in's resource manager holds none open. */
    @Override
    public void close() {
    }
}
