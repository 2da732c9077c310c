// Stand-in for Fabric Loader's FabricLoader: finds the mods through the fabric.mod.json files on the
// classpath, answers questions about them and creates their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The loader the game and the mods are loaded by. */
    private final ClassLoader loader = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : FabricLoader.class.getClassLoader();
    private final Map<String, Mod> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            Enumeration<URL> resources = this.loader.getResources("fabric.mod.json");
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Mod mod = new Mod(JsonParser.parseReader(reader).getAsJsonObject(), url);
                    // Mods come only from fabric.mod.json files on the classpath, and a repeated
                    // id silently keeps the first one found; Fabric Loader also reads the mods
                    // folder and adds built-in mods such as minecraft and java, which this stub
                    // lacks unless a file declares them.
                    this.mods.putIfAbsent(mod.getId(), mod);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read the mods' fabric.mod.json files", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** True when the launcher sets the {@code fabric.development} system property to true, as in a dev workspace. */
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(this.mods.get(id));
    }

    public boolean isModLoaded(String id) {
        return this.mods.containsKey(id);
    }

    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(this.mods.values());
    }

    /** The game directory: the working directory the game was started in. */
    public Path getGameDir() {
        // This is always the working directory, whereas Fabric Loader takes the game directory
        // from the launch arguments when one is given.
        return Paths.get("").toAbsolutePath();
    }

    public Path getConfigDir() {
        return this.getGameDir().resolve("config");
    }

    /** The runtime namespace is intermediary, so intermediary names come back unchanged. */
    public MappingResolver getMappingResolver() {
        return (namespace, className) -> {
            if (!"intermediary".equals(namespace)) throw new IllegalArgumentException("No mappings for namespace " + namespace);
            return className;
        };
    }

    /**
     * Creates, through their no-argument constructors, the classes every mod lists under
     * {@code entrypoints.<key>} (a class name, or an object whose "value" is one), in mod order.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Mod mod : this.mods.values()) {
            for (String className : mod.entrypoints.getOrDefault(key, Collections.emptyList())) {
                try {
                    // Only a plain class name with a public no-argument constructor works here;
                    // Fabric Loader also accepts member references and language adapters.
                    result.add(type.cast(Class.forName(className, true, this.loader).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new IllegalStateException("Could not create entrypoint " + className + " of mod " + mod.getId(), e);
                }
            }
        }
        return result;
    }

    private static final class Mod implements ModContainer, ModMetadata {
        private final String id;
        private final String name;
        private final Version version;
        private final Map<String, List<String>> entrypoints = new LinkedHashMap<>();

        private Mod(JsonObject json, URL source) {
            this.id = json.get("id").getAsString();
            this.name = json.has("name") ? json.get("name").getAsString() : this.id;
            try {
                // A version that is not semantic stops loading with an exception here; Fabric
                // Loader keeps such a version as a plain string instead.
                this.version = Version.parse(json.get("version").getAsString());
            } catch (VersionParsingException e) {
                throw new IllegalStateException("Invalid version in " + source, e);
            }
            if (json.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                    List<String> classes = new ArrayList<>();
                    for (JsonElement element : entry.getValue().getAsJsonArray()) {
                        classes.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString());
                    }
                    this.entrypoints.put(entry.getKey(), classes);
                }
            }
        }

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return this.id;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public Version getVersion() {
            return this.version;
        }
    }
}
