// Stand-in for Minecraft 1.16.1's ServerChunkManager (class_3215), so the mod compiles and runs outside the game.
package net.minecraft;

/** A server world's chunks, loaded through its chunk storage on first request. */
public class class_3215 extends class_2802 {
    private final class_3898 storage;
    private final class_2794 chunkGenerator;

    public class_3215(class_3218 world, class_2794 chunkGenerator) {
        this.storage = new class_3898(world);
        this.chunkGenerator = chunkGenerator;
    }

    @Override
    class_2818 getChunk(int x, int z, boolean create) {
        class_2818 chunk = super.getChunk(x, z, create);
        if (chunk == null && create) {
            chunk = this.chunks.computeIfAbsent(new class_1923(x, z).method_8324(), k -> this.storage.loadChunk(new class_1923(x, z)));
        }
        return chunk;
    }

    /** Loads the chunks within the radius of the position and keeps them; the ticket's type and argument are not modelled. */
    public <T> void method_17297(class_3230<T> ticketType, class_1923 pos, int radius, T argument) {
        class_1923.method_19280(pos, radius).forEach(chunk -> this.getChunk(chunk.field_9181, chunk.field_9180, true));
    }

    public class_2794 method_12129() {
        return this.chunkGenerator;
    }
}
