// Stand-in for Minecraft 1.16.1's LevelStorage (class_32), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.datafixers.DataFixer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** The saves folder: one folder per world. */
public class class_32 {
    private final Path savesDirectory;
    private final Path backupsDirectory;
    private final DataFixer dataFixer;

    public class_32(Path savesDirectory, Path backupsDirectory, DataFixer dataFixer) {
        this.savesDirectory = savesDirectory;
        this.backupsDirectory = backupsDirectory;
        this.dataFixer = dataFixer;
    }

    public Path method_19636() {
        return this.savesDirectory;
    }

    public boolean method_230(String name) {
        return Files.isDirectory(this.savesDirectory.resolve(name));
    }

    /** Opens the world's folder, creating it. */
    public class_5143 method_27002(String directoryName) throws IOException {
        return new class_5143(this.savesDirectory.resolve(directoryName));
    }

    /** An open world folder. */
    public static class class_5143 implements AutoCloseable {
        private final Path directory;

        /**
         * No session.lock is taken and close releases nothing; the game locks the folder, so a
         * second open fails.
         */
        class_5143(Path directory) throws IOException {
            this.directory = directory;
            Files.createDirectories(directory);
        }

        /** Deletes the whole world folder. */
        public void method_27015() throws IOException {
            if (!Files.exists(this.directory)) {
                return;
            }
            try (Stream<Path> paths = Files.walk(this.directory)) {
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }

        /**
         * Writes level.dat: the properties' compound under "Data", as SNBT text (the game writes
         * it as compressed binary NBT).
         */
        public void method_27425(class_5318 registryTracker, class_5219 saveProperties) {
            class_2487 root = new class_2487();
            root.method_10566("Data", saveProperties.method_163(registryTracker, null));
            try {
                Files.createDirectories(this.directory);
                Files.write(this.directory.resolve("level.dat"), root.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new RuntimeException("Failed to save level " + this.directory, e);
            }
        }

        @Override
        public void close() throws IOException {
        }
    }
}
