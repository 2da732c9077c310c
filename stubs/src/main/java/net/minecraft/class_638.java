// Stand-in for Minecraft 1.16.1's ClientWorld (class_638), so the mod compiles and runs outside the game.
package net.minecraft;

/** The world as the client sees it, with the chunks and entities the server sent it. */
public class class_638 extends class_1937 {
    /**
     * Load distance 0; the game's client world passes its view distance here.
     */
    private final class_631 chunkManager = new class_631(this, 0);

    public class_638(class_5217 properties, class_5321<class_1937> registryKey, class_2874 dimension) {
        super(properties, registryKey, dimension, true);
    }

    @Override
    class_2802 chunkManager() {
        return this.chunkManager;
    }

    public class_631 method_2935() {
        return this.chunkManager;
    }

    /** Adds the entity under this id, in place of any entity that had it (addEntity). */
    public void method_2942(int id, class_1297 entity) {
        this.method_2945(id);
        this.entities.add(entity);
    }

    /** Removes the entity with this id (removeEntity). */
    public void method_2945(int id) {
        this.entities.removeIf(entity -> entity.method_5628() == id);
    }
}
