// Stand-in for Minecraft 1.16.1's TextureManager (class_1060), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registered textures by id. Binding a texture does nothing: nothing is drawn. */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    class_1060() {
    }

    public void method_22813(class_2960 id) {
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        this.textures.put(id, texture);
    }

    public class_1044 method_4619(class_2960 id) {
        return this.textures.get(id);
    }

    public void method_4615(class_2960 id) {
        this.textures.remove(id);
    }
}
