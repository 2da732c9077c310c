// Stand-in for Minecraft 1.16.1's ChunkSerializer (class_2852), so the mod compiles and runs outside the game.
package net.minecraft;

/** Writes chunks as they are saved in region files. */
public class class_2852 {
    /** The chunk's save compound: data version and, under "Level", its position and status. */
    public static class_2487 method_12410(class_3218 world, class_2791 chunk) {
        class_2487 tag = new class_2487();
        tag.method_10569("DataVersion", class_155.method_16673().getWorldVersion());
        class_2487 level = new class_2487();
        level.method_10569("xPos", chunk.method_12004().field_9181);
        level.method_10569("zPos", chunk.method_12004().field_9180);
        level.method_10582("Status", class_2806.field_16423.toString());
        tag.method_10566("Level", level);
        return tag;
    }
}
