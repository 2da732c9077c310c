// Stand-in for Minecraft 1.16.1's ServerResourceManager (class_5350), so the mod compiles and runs outside the game.
package net.minecraft;

/** The data a server loads from its packs, and the command manager built for it. */
public class class_5350 implements AutoCloseable {
    private final class_2170 commandManager;
    private final class_3300 resourceManager = new class_3300() {
    };

    public class_5350(class_2170.class_5364 registrationEnvironment, int functionPermissionLevel) {
        this.commandManager = new class_2170(registrationEnvironment);
    }

    public class_3300 method_29474() {
        return this.resourceManager;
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
